/*
 * Builds a DinerFee from JSON by handing a fresh instance and this adapter to DinerFeeReader
 * inside the reader's startObject call; serializing writes nothing.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.DinerFee
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class DinerFeeJsonAdapter(val moshi: Moshi) : JsonAdapter<DinerFee>() {
    override fun fromJson(jsonReader: JsonReader): DinerFee {
        val dinerFee = DinerFee()

        // An IOException is only logged, so callers get the DinerFee with whatever fields were set
        // before the failure.
        try {
            jsonReader.startObject(DinerFeeReader(dinerFee, this))
        } catch (e: IOException) {
            Timber.e(e)
        }
        return dinerFee
    }

    override fun toJson(jsonWriter: JsonWriter, value: DinerFee?) {
    }
}
