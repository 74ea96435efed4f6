/*
 * Builds a CustomerRewards from one JSON object for Moshi, filling the restaurant fields, the
 * opt-in state and a list of progress cards. The cards are decoded through whatever adapter the
 * Moshi instance resolves for CustomerRewardsProgress. Writing is a no-op.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getBoolean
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
 * JsonAdapter for converting JsonReader information into our CustomerRewards model
 * @param moshi: Moshi instance used for parsing
 */
class CustomerRewardsJsonAdapter(val moshi: Moshi) : JsonAdapter<CustomerRewards>() {
    override fun fromJson(jsonReader: JsonReader): CustomerRewards? {
        // Parsing starts from the model's defaults, and every field below keeps its default when
        // its value comes back null, through the elvis fallback.
        val rewards = CustomerRewards()

        try {
            jsonReader.startObject { jsonReader ->
                when (jsonReader.getName()) {
                    "restaurant_id" -> rewards.restaurantId = jsonReader.getString() ?: rewards.restaurantId
                    "restaurant_name" -> rewards.restaurantName = jsonReader.getString() ?: rewards.restaurantName
                    "restaurant_address" -> rewards.restaurantAddress = jsonReader.getString() ?: rewards.restaurantAddress
                    "progress_cards" -> rewards.progressCards = jsonReader.getArray<CustomerRewardsProgress>(moshi.adapter(CustomerRewardsProgress::class.java)) ?: rewards.progressCards
                    "opted_in" -> rewards.optedIn = jsonReader.getBoolean() ?: rewards.optedIn
                    // A null name is ignored, and any unrecognised name has its value skipped so
                    // the reader stays positioned at the next name.
                    null -> {}
                    else -> jsonReader.skipValue()
                }
            }
        } catch (e: IOException) {
            // A read failure is only logged, so the caller gets the partly filled object and never
            // null.
            Timber.e(e)
        }

        return rewards
    }

    /**
     * Nothing is written for any value.
     */
    override fun toJson(jsonWriter: JsonWriter, value: CustomerRewards?) {}
}
