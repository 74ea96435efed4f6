package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Order
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.squareup.moshi.JsonReader

/**
 * Consumes one member of an order's reorder object: enabled tells whether it can be placed again.
 */
internal fun orderReorderAction(jsonReader: JsonReader, order: Order) {
    when (jsonReader.getName()) {
        "enabled" -> order.isReorderable = jsonReader.getBoolean() ?: order.isReorderable
        else -> jsonReader.skipValue()
    }
}
