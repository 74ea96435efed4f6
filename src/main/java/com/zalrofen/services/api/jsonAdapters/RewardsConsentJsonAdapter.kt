/*
 * Converts a rewards consent between JSON and RewardsConsent. Reading walks the object's keys,
 * keeps the model defaults when restaurant_id or opted_in come back null, and decodes "errors" as
 * an array of Error through the adapter Moshi supplies. Writing emits only restaurant_id and
 * opted_in, so id and errors never appear in the output.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Error
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class RewardsConsentJsonAdapter(val moshi: Moshi) : JsonAdapter<RewardsConsent>() {
    override fun fromJson(jsonReader: JsonReader): RewardsConsent {
        val rewardsConsent = RewardsConsent()

        try {
            jsonReader.startObject { reader ->
                val name = reader.getName() ?: return@startObject
                // Unlike the other keys, id takes the getter's result directly, so a null there
                // replaces any default.
                when (name) {
                    "id" -> rewardsConsent.id = reader.getString()
                    "restaurant_id" -> rewardsConsent.restaurantId = reader.getString() ?: rewardsConsent.restaurantId
                    "opted_in" -> rewardsConsent.optedIn = reader.getBoolean() ?: rewardsConsent.optedIn
                    "errors" -> {
                        // The Error adapter is fetched from the shared Moshi instance each time
                        // this key appears, so each element is parsed by whatever Moshi has
                        // registered for Error.
                        val errorAdapter = moshi.adapter(Error::class.java)
                        rewardsConsent.errors = reader.getArray(errorAdapter)
                    }
                    else -> { reader.skipValue() }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
        return rewardsConsent
    }

    override fun toJson(jsonWriter: JsonWriter, value: RewardsConsent?) {
        // A null value writes nothing at all, not even an empty object.
        value?.let { consent ->
            jsonWriter.startObject { writer ->
                writer.setKeyValue("restaurant_id", consent.restaurantId)
                writer.setKeyValue("opted_in", consent.optedIn)
            }
        }
    }
}
