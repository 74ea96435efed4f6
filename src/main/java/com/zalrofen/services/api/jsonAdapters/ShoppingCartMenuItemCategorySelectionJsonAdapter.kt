/*
 * Converts ShoppingCartMenuItemCategorySelection to and from a JSON object with id, price, name,
 * quantity and modifier_categories keys. Nested categories go through whatever adapter the Moshi
 * instance supplies for ShoppingCartMenuItemCategory, so the category, selection and modifier
 * adapters can recurse into each other. Reading fills a default instance and ends by calling
 * buildNestedModName.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class ShoppingCartMenuItemCategorySelectionJsonAdapter(private val moshi: Moshi) : JsonAdapter<ShoppingCartMenuItemCategorySelection>() {
    override fun toJson(jsonWriter: JsonWriter, value: ShoppingCartMenuItemCategorySelection?) {
        // A null selection writes nothing, not even a JSON null.
        value ?: return
        // Null fields here appear as explicit nulls; the caller's setting is restored afterwards.
        val serializeNulls = jsonWriter.serializeNulls
        jsonWriter.serializeNulls = true
        jsonWriter.startObject {
            jsonWriter.setKeyValue("id", value.id)
            jsonWriter.setKeyValue("price", value.price)
            jsonWriter.setKeyValue("name", value.name)
            // The model's selectedQuantity is written under the key quantity, the same key
            // fromJson reads back.
            jsonWriter.setKeyValue("quantity", value.selectedQuantity)

            value.modifierCategories.also {
                val itemAdapter = moshi.adapter(ShoppingCartMenuItemCategory::class.java)
                jsonWriter.setArray("modifier_categories", it, itemAdapter)
            }
        }
        jsonWriter.serializeNulls = serializeNulls
    }

    /**
     * Never returns null: a null reader yields the default instance, which still passes through
     * buildNestedModName.
     */
    override fun fromJson(jsonReader: JsonReader?): ShoppingCartMenuItemCategorySelection {
        val selection = ShoppingCartMenuItemCategorySelection()

        try {
            jsonReader?.startObject {
                when (jsonReader.getName() ?: return@startObject) {
                    "id" -> selection.id = jsonReader.getString()
                    "name" -> selection.name = jsonReader.getString()
                    "price" -> selection.price = jsonReader.getDouble()?: selection.price
                    "quantity" -> selection.selectedQuantity = jsonReader.getInt()?: selection.selectedQuantity
                    "modifier_categories" -> {
                        val itemAdapter = moshi.adapter(ShoppingCartMenuItemCategory::class.java)
                        selection.modifierCategories = jsonReader.getArray(itemAdapter)?: selection.modifierCategories
                    }
                    else -> jsonReader.skipValue()
                }
            }

            // Runs only after the whole object has been consumed, so it sees every field read
            // above. An IOException during reading skips it.
            selection.buildNestedModName()
        } catch (e: IOException) {
            Timber.e(e)
        }

        // After a logged IOException the selection is still returned, holding only the fields set
        // before the failure.
        return selection
    }
}
