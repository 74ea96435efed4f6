package com.zalrofen.models.rewards

/**
 * Model of the rewards list
 * @param rewards represents the list of all user rewards
 */
data class RewardsList(
  var rewards: List<CustomerRewards> = listOf()
)
