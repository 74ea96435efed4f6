/*
 * Narrows items to order-again cards whose payloads all share type R.
 */
package com.garrero.models

data class CNMenuOrderAgainCarouselModel<R>(
    override val items: List<CNMenuOrderAgainCardModel<R>>
) : CNMenuCarouselModel
