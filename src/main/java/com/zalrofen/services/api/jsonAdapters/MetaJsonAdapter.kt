/*
 * Converts a Meta to a JSON object with Moshi. Client type and partner stack id are written as
 * plain values, and push notification and app info are written through adapters taken from the
 * shared Moshi instance. Reading works only one way: fromJson consumes an object without keeping
 * any of its fields.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.AppInfo
import com.zalrofen.models.MarketPlace
import com.zalrofen.models.Meta
import com.zalrofen.models.PushNotification
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.setObject
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

import timber.log.Timber

class MetaJsonAdapter(val moshi: Moshi) : JsonAdapter<Meta>() {

    override fun toJson(jsonWriter: JsonWriter, value: Meta?) {
        value?.let { meta ->
            jsonWriter.serializeNulls = true
            jsonWriter.startObject {
                jsonWriter.setKeyValue("client_type", meta.clientType)
                jsonWriter.setKeyValue("partnerstack_id", meta.partnerStackId, true)
                jsonWriter.setObject("push_notif", meta.pushNotification, moshi.adapter(PushNotification::class.java))
                jsonWriter.setObject("app_info", meta.appInfo, moshi.adapter(AppInfo::class.java))

                // Only add marketplace for Android
                if (meta.clientType == "android") {
                    jsonWriter.setObject("marketplace", meta.marketplace, moshi.adapter(MarketPlace::class.java))
                }
            }
        }
    }

    /**
     * An IOException while reading is logged through Timber and does not reach the caller, who
     * still receives a default Meta.
     */
    override fun fromJson(jsonReader: JsonReader?): Meta {
        val result = Meta()

        try {
            // Every value is skipped, so the returned Meta always has its default fields. A null
            // reader returns the same default Meta.
            jsonReader?.startObject { jsonReader ->
                jsonReader.getName()
                // skipValue must follow each getName so the reader moves past that value. Without
                // it, the next getName call would land on a value instead of a name.
                jsonReader.skipValue()
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        return result
    }

}
