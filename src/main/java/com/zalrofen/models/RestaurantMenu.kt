package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * A restaurant's menu: categories of items, and the modifier categories that items and modifiers
 * name by id. Each category's menuItemUIs are built once, when the menu is made.
 */
class RestaurantMenu(
    @Json(name = "menu_categories") var menuCategories: List<MenuCategory>? = null,
    @Json(name = "modifier_categories") var modifierCategories: Map<String, MenuModifierCategory> = emptyMap()
) : BaseModel() {

    init {
        menuCategories?.forEach { category ->
            category.menuItemUIs = category.items.map { item -> MenuItemUI(item, modifierCategories) }
        }
    }

    val sortedMenuCategories: List<MenuCategory>
        get() = menuCategories.orEmpty().sortedBy { it.sortOrder }
}
