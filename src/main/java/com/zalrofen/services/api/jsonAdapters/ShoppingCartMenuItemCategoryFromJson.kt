/*
 * Fills an existing ShoppingCartMenuItemCategory from JSON one property at a time: each call reads
 * a single name, then either decodes its value into the category or skips it. Nested modifier and
 * selection lists are decoded with element adapters taken from the owning adapter's Moshi
 * instance.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

/**
 * Consumes the next token in the JSON stream and maps the value
 * into the matching properties on the [ShoppingCartMenuItemCategory] instance
 */
internal class ShoppingCartMenuItemCategoryFromJson(
    private val category: ShoppingCartMenuItemCategory,
    private val adapter: ShoppingCartMenuItemCategoryJsonAdapter
) : (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        // A null name ends the call without reading any value.
        when(jsonReader.getName() ?: return) {
            "id" -> category.id = jsonReader.getString()

            "modifiers" -> {
                val itemAdapter = adapter.moshi.adapter(ShoppingCartMenuItemModifier::class.java)
                // A null array result leaves the list already on the category in place.
                category.modifiers = jsonReader.getArray(itemAdapter) ?: category.modifiers
            }

            "selections" -> {
                val itemAdapter = adapter.moshi.adapter(ShoppingCartMenuItemCategorySelection::class.java)
                category.selections = jsonReader.getArray(itemAdapter) ?: category.selections
            }

            else -> jsonReader.skipValue()
        }
    }
}
