package com.zalrofen.services.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

/**
 * Reads one JSON object; block is called once per member and must read its name and value.
 */
fun JsonReader.startObject(block: (JsonReader) -> Unit) {
    beginObject()
    while (hasNext()) {
        block(this)
    }
    endObject()
}

fun JsonReader.getName(): String? = nextName()

/** The value read by next, or null (consumed) for a JSON null. */
private inline fun <T> JsonReader.nullOr(next: JsonReader.() -> T): T? =
    if (peek() == JsonReader.Token.NULL) nextNull<T>() else next()

fun JsonReader.getString(): String? = nullOr { nextString() }

fun JsonReader.getInt(): Int? = nullOr { nextInt() }

fun JsonReader.getDouble(): Double? = nullOr { nextDouble() }

fun JsonReader.getBoolean(): Boolean? = nullOr { nextBoolean() }

fun <T> JsonReader.getObject(adapter: JsonAdapter<T>): T? = nullOr { adapter.fromJson(this) }

/** The array's elements through adapter, leaving out nulls; null for a JSON null. */
fun <T> JsonReader.getArray(adapter: JsonAdapter<T>): MutableList<T>? = nullOr {
    val list = mutableListOf<T>()
    beginArray()
    while (hasNext()) {
        adapter.fromJson(this)?.let { list.add(it) }
    }
    endArray()
    list
}
