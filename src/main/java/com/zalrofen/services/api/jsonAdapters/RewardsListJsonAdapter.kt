/*
 * Reads a RewardsList from JSON, taking only the "rewards" array and decoding each element with
 * the CustomerRewards adapter from the shared Moshi; other keys are skipped. An IOException is
 * logged and the list built so far is returned. Writing is a no-op.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class RewardsListJsonAdapter(val moshi: Moshi) : JsonAdapter<RewardsList>() {
    override fun fromJson(jsonReader: JsonReader): RewardsList {
        val rewardsList = RewardsList()

        try {
            jsonReader.startObject { reader ->
                val name = reader.getName() ?: return@startObject
                when (name) {
                    "rewards" -> {
                        val customerRewardsAdapter = moshi.adapter(CustomerRewards::class.java)
                        // If getArray returns null, the list keeps its initial value rather than
                        // becoming null.
                        rewardsList.rewards = reader.getArray(customerRewardsAdapter) ?: rewardsList.rewards
                    }
                    else -> reader.skipValue()
                }

            }
        } catch (e: IOException) {
            Timber.e(e)
        }
        return rewardsList
    }

    override fun toJson(jsonWriter: JsonWriter, value: RewardsList?) {}
}
