/*
 * A modifier category with quantity bounds and its modifiers. animate and showError are UI flags
 * that Moshi never reads or writes.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

class MenuModifierCategory(
    var name: String = "",
    @Json(name = "min_quantity") var minQuantity: Int = 0,
    @Json(name = "max_quantity") var maxQuantity: Int = 0,
    var modifiers: List<MenuModifier> = emptyList()
) : BaseModel() {
    @Json(ignore = true) var animate: Boolean = false
    @Json(ignore = true) var showError: Boolean = false
}
