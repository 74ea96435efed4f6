/*
 * Converts ShoppingCartMenuItemModifier to and from a JSON object with id, quantity and
 * modifier_categories keys. Its nested categories are handled by the adapter Moshi supplies for
 * ShoppingCartMenuItemCategory, which in turn reaches back to modifiers, so nested menus are
 * walked recursively. Unlike the selection adapter, reading does no extra processing after the
 * object is consumed.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.getArray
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

class ShoppingCartMenuItemModifierJsonAdapter(private val moshi: Moshi) : JsonAdapter<ShoppingCartMenuItemModifier>() {
    override fun toJson(jsonWriter: JsonWriter, value: ShoppingCartMenuItemModifier?) {
        // A null modifier writes nothing at all.
        value ?: return
        // While this is on, nulls given to the writer appear as explicit JSON nulls, and this
        // includes nested categories written later on the same writer.
        jsonWriter.serializeNulls = true

        jsonWriter.startObject {
            jsonWriter.setKeyValue("id", value.id)

            // Quantity is left out entirely when it is null, whereas id is always passed to
            // setKeyValue.
            if (value.selectedQuantity != null) {
                jsonWriter.setKeyValue("quantity", value.selectedQuantity)
            }

            value.modifierCategories.also {
                val itemAdapter = moshi.adapter(ShoppingCartMenuItemCategory::class.java)
                jsonWriter.setArray("modifier_categories", it, itemAdapter)
            }
        }
    }

    override fun fromJson(jsonReader: JsonReader?): ShoppingCartMenuItemModifier {
        val modifier = ShoppingCartMenuItemModifier()

        try {
            jsonReader?.startObject {
                when (jsonReader.getName() ?: return@startObject) {
                    "id" -> modifier.id = jsonReader.getString()
                    "quantity" -> modifier.selectedQuantity = jsonReader.getInt()?: modifier.selectedQuantity
                    "modifier_categories" -> {
                        val itemAdapter = moshi.adapter(ShoppingCartMenuItemCategory::class.java)
                        modifier.modifierCategories = jsonReader.getArray(itemAdapter)?: modifier.modifierCategories
                    }
                    else -> jsonReader.skipValue()
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        // A modifier is returned even for a null reader or after a logged IOException, holding
        // only the fields read so far.
        return modifier
    }
}
