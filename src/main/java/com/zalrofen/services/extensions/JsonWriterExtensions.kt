package com.zalrofen.services.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Writes one JSON object; block writes its members.
 */
fun JsonWriter.startObject(block: (JsonWriter) -> Unit) {
    beginObject()
    block(this)
    endObject()
}

fun JsonWriter.setKeyValue(key: String, value: String?) {
    name(key).value(value)
}

/** With skipNull, a null value leaves the key out even when nulls are serialized. */
fun JsonWriter.setKeyValue(key: String, value: String?, skipNull: Boolean) {
    if (value != null || !skipNull) setKeyValue(key, value)
}

fun JsonWriter.setKeyValue(key: String, value: Number?) {
    name(key).value(value)
}

fun JsonWriter.setKeyValue(key: String, value: Boolean?) {
    name(key).value(value)
}

fun <T> JsonWriter.setObject(key: String, value: T?, adapter: JsonAdapter<T>) {
    name(key)
    if (value == null) nullValue() else adapter.toJson(this, value)
}

fun <T> JsonWriter.setArray(key: String, value: List<T>?, adapter: JsonAdapter<T>) {
    name(key)
    if (value == null) {
        nullValue()
        return
    }
    beginArray()
    value.forEach { adapter.toJson(this, it) }
    endArray()
}
