/*
 * Order-again card with display strings and an optional payload of caller-chosen type R.
 */
package com.garrero.models

data class CNMenuOrderAgainCardModel<R>(
    val name: String,
    val modifiers: String,
    val price: String,
    val date: String,
    val imageUrl: String?,
    val data: R?
) : CNMenuCardModel
