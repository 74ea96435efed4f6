/*
 * Writes a ShoppingCartMenuItemCategory's id, name, modifiers and selections as name/value pairs
 * into a JsonWriter. Each list element is handed to the adapter that the owning adapter's Moshi
 * instance returns for its type.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.squareup.moshi.JsonWriter

/**
 * Serializes the [ShoppingCartMenuItemCategory] object by setting the properties and values
 * from the instance to the JsonWriter instance
 */
internal class ShoppingCartMenuItemCategoryToJson(
    private val menuItemCategory: ShoppingCartMenuItemCategory,
    private val adapter: ShoppingCartMenuItemCategoryJsonAdapter
) : (JsonWriter) -> Unit {
    /**
     * Opens no object of its own, so the caller must already have begun a JSON object on the
     * writer, or JsonWriter rejects the names.
     */
    override fun invoke(jsonWriter: JsonWriter) {
        jsonWriter.setKeyValue("id", menuItemCategory.id)
        jsonWriter.setKeyValue("name", menuItemCategory.name)

        menuItemCategory.modifiers.also {
            val itemAdapter = adapter.moshi.adapter(ShoppingCartMenuItemModifier::class.java)
            jsonWriter.setArray("modifiers", it, itemAdapter)
        }

        menuItemCategory.selections.also {
            val itemAdapter = adapter.moshi.adapter(ShoppingCartMenuItemCategorySelection::class.java)
            jsonWriter.setArray("selections", it, itemAdapter)
        }
    }
}
