package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * A modifier; modifierCategoryIds name its nested modifier categories in the menu.
 */
class MenuModifier(
    var name: String = "",
    var description: String = "",
    var price: Double = 0.0,
    @Json(name = "min_quantity") var minQuantity: Int? = null,
    @Json(name = "max_quantity") var maxQuantity: Int? = null,
    @Json(name = "is_default") var isDefault: Boolean = false,
    @Json(name = "modifier_category_ids") var modifierCategoryIds: List<String> = emptyList()
) : BaseModel()
