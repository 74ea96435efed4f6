/*
 * Holds a restaurant's reward program settings, sharing the limit, type and learn-more fields of
 * CustomerRewardsProgress but without an order count.
 */
package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

data class RestaurantReward(
    var isEnabled: Boolean = false,
    var type: RewardType = RewardType.DEFAULT,
    var amount: Int = 0,
    var orderMin: Int = 0,
    var orderThreshold: Int = 0,
    var programDescription: String = "",
    var learnMoreTitle: String = "",
    var learnMoreDescription: String = "",
    ) : BaseModel()
