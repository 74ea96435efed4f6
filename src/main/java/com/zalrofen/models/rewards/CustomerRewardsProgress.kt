/*
 * Carries one rewards progress card's order count, limits, reward type and display texts,
 * defaulting to zero, false, empty or DEFAULT.
 */
package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

data class CustomerRewardsProgress(
    var numberOfQualifiedOrders: Int = 0,
    var isEnabled: Boolean = false,
    var orderMin: Int = 0,
    var orderThreshold: Int = 0,
    var amount: Int = 0,
    var type: RewardType = RewardType.DEFAULT,
    var rewardsProgressMessage: String = "",
    var settingsProgressMessage: String = "",
    var learnMoreTitle: String = "",
    var learnMoreDescription: String = "",
    var deletedAt: String? = null,
) : BaseModel()
