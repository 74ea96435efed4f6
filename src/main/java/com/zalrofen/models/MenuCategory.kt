package com.zalrofen.models

import com.squareup.moshi.Json

class MenuCategory(
    var name: String = "",
    @Json(name = "sort_order") var sortOrder: Int = 0,
    var items: List<MenuCategoryItem> = emptyList()
) : BaseModel() {

    /** The items as the UI shows them; built by the menu that holds this category. */
    @Json(ignore = true) var menuItemUIs: List<MenuItemUI> = emptyList()
}
