/*
 * Reads a RestaurantReward from a JSON object by matching each key in a when block, with the
 * nested "messages" object read by a second startObject on the same reader. Each field starts at
 * the model's default and is overwritten only when the getter returns non-null, so missing or null
 * values keep the default. Unknown keys are skipped so the reader stays aligned with the next key;
 * writing produces nothing.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.RestaurantReward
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

class RestaurantRewardJsonAdapter(private val moshi: Moshi) : JsonAdapter<RestaurantReward>() {

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantReward?) {}

    override fun fromJson(jsonReader: JsonReader?): RestaurantReward {
        val restaurantReward = RestaurantReward()

        // A null reader yields a default RestaurantReward instead of throwing.
        jsonReader?.let { reader ->
            try {
                reader.startObject { reader ->
                    val name = reader.getName() ?: return@startObject
                    // An unrecognised reward_type string, or a null one passed on as "", leaves
                    // the type unchanged when findRewardType returns null.
                    when (name) {
                        "enabled" -> restaurantReward.isEnabled = reader.getBoolean() ?: restaurantReward.isEnabled
                        "reward_type" -> restaurantReward.type = RewardType.findRewardType(reader.getString() ?: "")
                                ?: restaurantReward.type
                        // Nested object is read through the enclosing reader
                        "messages" -> reader.startObject {
                            // Same pattern as the outer loop: a null key returns from this inner
                            // callback only, and unmatched message keys are skipped.
                            val messageName = reader.getName() ?: return@startObject
                            when (messageName) {
                                "program_description" ->
                                    restaurantReward.programDescription = reader.getString() ?: restaurantReward.programDescription
                                "learn_more_title" ->
                                    restaurantReward.learnMoreTitle = reader.getString() ?: restaurantReward.learnMoreTitle
                                "learn_more_description" ->
                                    restaurantReward.learnMoreDescription = reader.getString() ?: restaurantReward.learnMoreDescription
                                else -> reader.skipValue()
                            }
                        }
                        "reward_amount" -> restaurantReward.amount = reader.getInt() ?: restaurantReward.amount
                        "order_threshold" -> restaurantReward.orderThreshold = reader.getInt() ?: restaurantReward.orderThreshold
                        "order_minimum" -> restaurantReward.orderMin = reader.getInt() ?: restaurantReward.orderMin
                        else -> reader.skipValue()
                    }
                }
            } catch (e: IOException) {
                // An IOException is logged and the fields parsed before it stay in the returned
                // object.
                Timber.e(e)
            }
        }
        return restaurantReward
    }
}
