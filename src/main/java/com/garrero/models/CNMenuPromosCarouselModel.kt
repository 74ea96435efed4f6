/*
 * Carousel whose items may only be the sealed promo card kinds.
 */
package com.garrero.models

data class CNMenuPromosCarouselModel(

    override val items: List<CNMenuPromoCardModel>
) : CNMenuCarouselModel
