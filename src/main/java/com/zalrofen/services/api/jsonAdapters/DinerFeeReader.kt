/*
 * startObject calls this once per key. The id, name and amount are copied, with a JSON null kept
 * as null. The value of any other key is skipped, so the reader moves on to the next name.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.DinerFee
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

/**
 * Consumes one member of a diner fee object and maps it into the [DinerFee].
 */
internal class DinerFeeReader(
    private val dinerFee: DinerFee,
    private val adapter: DinerFeeJsonAdapter
) : (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        when (jsonReader.getName()) {
            "id" -> dinerFee.id = jsonReader.getString()
            "name" -> dinerFee.name = jsonReader.getString()
            "amount" -> dinerFee.amount = jsonReader.getDouble()
            else -> jsonReader.skipValue()
        }
    }
}
