/*
 * Builds a CustomerRewardsProgress from a JSON object. Its nested reward_config_data and messages
 * objects are flattened onto the same model, alongside the top-level id, deleted_at and
 * num_qualified_orders. Parse errors are logged rather than thrown, and writing does nothing.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.RewardType
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

/**
 * Moshi adapter that decodes one reward progress card and has no write side.
 */
class CustomerRewardsProgressJsonAdapter(private val moshi: Moshi) : JsonAdapter<CustomerRewardsProgress>() {
  override fun fromJson(jsonReader: JsonReader): CustomerRewardsProgress? {
    // Defaults stay in place for fields that are missing or null, except id, which takes the read
    // string directly and so can become null.
    val progress = CustomerRewardsProgress()

    try {
      // Inside reward_config_data, reward_type is matched against the RewardType values. For
      // example, "percentage" yields PERCENTAGE, while an unmatched string such as "points" makes
      // findRewardType return null, so the previous type is kept.
      jsonReader.startObject { jsonReader ->
        when (jsonReader.getName()) {
          "id" -> progress.id = jsonReader.getString()

          "reward_config_data" -> jsonReader.startObject { jsonReader ->
            when (jsonReader.getName()) {
              "reward_type" -> progress.type = RewardType.findRewardType(jsonReader.getString() ?: "") ?: progress.type
              "reward_amount" -> progress.amount = jsonReader.getInt() ?: progress.amount
              "order_minimum" -> progress.orderMin = jsonReader.getInt() ?: progress.orderMin
              "order_threshold" -> progress.orderThreshold = jsonReader.getInt() ?: progress.orderThreshold
              "enabled" -> progress.isEnabled = jsonReader.getBoolean() ?: progress.isEnabled
              // Same handling as at the outer level: null names pass, and unknown keys are
              // skipped.
              null -> {}
              else -> jsonReader.skipValue()
            }
          }

          "messages" -> jsonReader.startObject { jsonReader ->
            when (jsonReader.getName()) {
              "learn_more_title" -> progress.learnMoreTitle = jsonReader.getString() ?: progress.learnMoreTitle
              "learn_more_description" -> progress.learnMoreDescription = jsonReader.getString() ?: progress.learnMoreDescription
              "rewards_progress" -> progress.rewardsProgressMessage = jsonReader.getString() ?: progress.rewardsProgressMessage
              "settings_progress" -> progress.settingsProgressMessage = jsonReader.getString() ?: progress.settingsProgressMessage
              null -> {}
              else -> jsonReader.skipValue()
            }
          }

          "deleted_at" -> progress.deletedAt = jsonReader.getString() ?: progress.deletedAt
          "num_qualified_orders" -> progress.numberOfQualifiedOrders = jsonReader.getInt() ?: progress.numberOfQualifiedOrders
          null -> {}
          else -> jsonReader.skipValue()
        }
      }
    } catch (e: IOException) {
      // On an IOException the object built so far is still returned.
      Timber.e(e)
    }

    return progress
  }

  /**
   * No JSON is emitted for any value.
   */
  override fun toJson(jsonWriter: JsonWriter, value: CustomerRewardsProgress?) {}
}
