package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

/**
 * Model of rewards consent
 * @param restaurantId represents the restaurant associated with this consent
 * @param optedIn states whether the Customer has opted into the Rewards program
 */
data class RewardsConsent(
  var restaurantId: String = "",
  var optedIn: Boolean? = null
) : BaseModel()
