/*
 * Sealed family of promo cards, each wrapping one source object: a Discount with promo and
 * overflow-button text, a RestaurantReward or CustomerRewards with a message. A when over them can
 * be exhaustive without else.
 */
package com.garrero.models

import com.zalrofen.models.Discount
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RestaurantReward

sealed interface CNMenuPromoCardModel : CNMenuCardModel {

    data class CNMenuPromoCardDiscountModel(
        val promoText: String,
        val overflowButtonText: String,
        val data: Discount
    ) : CNMenuPromoCardModel

    data class CNMenuPromoCardRestaurantRewardsModel(
        val message: String,
        val data: RestaurantReward
    ) : CNMenuPromoCardModel

    data class CNMenuPromoCardCustomerRewardsModel(
        val message: String,
        val data: CustomerRewards
    ) : CNMenuPromoCardModel
}
