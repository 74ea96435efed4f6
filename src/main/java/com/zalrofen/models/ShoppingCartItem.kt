package com.zalrofen.models

import com.squareup.moshi.Json
import java.util.UUID

/**
 * One line of a cart. id is the menu item's (or its size's) id; uniqueId tells lines apart.
 */
class ShoppingCartItem(
    var name: String = "",
    var size: String = "",
    @Json(name = "user_instructions") var userInstructions: String = "",
    _menuItemUI: MenuItemUI? = null
) : BaseModel() {

    /** The menu item this line was made from, kept on this side only. */
    @Json(ignore = true) var menuItemUI: MenuItemUI? = _menuItemUI

    @Json(name = "modifier_categories") var modifierCategories: MutableList<ShoppingCartMenuItemCategory> = mutableListOf()

    @Json(name = "unique_id") var uniqueId: String? = null

    fun generateUniqueId() {
        uniqueId = UUID.randomUUID().toString()
    }
}
