package com.garrero.models

/**
 * A marketing modal: an image (resource id, 0 for none, or a URL), a title, a message and two buttons.
 */
data class CNMarketingModalModel(
    val imageResId: Int,
    val imageUrl: String?,
    val title: String,
    val message: String?,
    val firstButtonText: String,
    val secondButtonText: String,
)
