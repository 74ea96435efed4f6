/*
 * A restaurant with its rewards and the discounts listed under available_discounts, both nullable.
 */
package com.zalrofen.models

import com.squareup.moshi.Json
import com.zalrofen.models.rewards.RestaurantReward

class Restaurant(
    var rewards: RestaurantReward? = null,
    @Json(name = "available_discounts") var availableDiscounts: List<Discount>? = null
) : BaseModel()
