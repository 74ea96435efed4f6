/*
 * Pairs one restaurant's details with the customer's opt-in flag and progress cards, and sorts
 * opted-in customers by whether any card exists.
 */
package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

data class CustomerRewards(
    var restaurantId: String = "",
    var restaurantName: String = "",
    var restaurantAddress: String = "",
    var optedIn: Boolean? = null,
    var progressCards: List<CustomerRewardsProgress> = listOf(),
    ) : BaseModel() {
    /**
     * A null optedIn counts as not opted in here and below.
     */
    fun isOptedInWithActiveProgress(): Boolean {
        return progressCards.isNotEmpty() && optedIn == true
    }

    fun isOptedInWithNoProgress(): Boolean {
        return progressCards.isEmpty() && optedIn == true
    }
}
