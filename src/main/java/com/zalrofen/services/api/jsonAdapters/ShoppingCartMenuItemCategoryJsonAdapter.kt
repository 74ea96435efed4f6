package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

/**
 * Reads and writes a cart category through ShoppingCartMenuItemCategoryFromJson / ...ToJson.
 */
class ShoppingCartMenuItemCategoryJsonAdapter(val moshi: Moshi) : JsonAdapter<ShoppingCartMenuItemCategory>() {
    override fun fromJson(jsonReader: JsonReader): ShoppingCartMenuItemCategory {
        val category = ShoppingCartMenuItemCategory()

        // A read failure is logged, and the category keeps what was read before it.
        try {
            jsonReader.startObject(ShoppingCartMenuItemCategoryFromJson(category, this))
        } catch (e: IOException) {
            Timber.e(e)
        }
        return category
    }

    override fun toJson(jsonWriter: JsonWriter, value: ShoppingCartMenuItemCategory?) {
        value ?: return
        jsonWriter.startObject(ShoppingCartMenuItemCategoryToJson(value, this))
    }
}
