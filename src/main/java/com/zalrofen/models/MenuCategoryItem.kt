package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A menu item, or one size of it (an entry of sizes). Modifier categories are named by id from
 * the menu's modifierCategories. In an order-again menu, userSelection is what was ordered last.
 */
class MenuCategoryItem(
    var name: String = "",
    var size: String = "",
    var price: Double = 0.0,
    var description: String = "",
    @Json(name = "is_default") var isDefault: Boolean = false,
    var sizes: List<MenuCategoryItem> = emptyList(),
    @Json(name = "modifier_category_ids") var modifierCategoryIds: List<String> = emptyList(),
    var image: MenuItemImage? = null,
    @Json(name = "user_selection") var userSelection: UserSelection? = null,
    @Json(name = "last_ordered_date_label") var lastOrderedDateLabel: String? = null
) : BaseModel() {

    class UserSelection(
        @Json(name = "modifier_categories") var modifierCategories: List<ShoppingCartMenuItemCategory>? = null,
        @Json(name = "special_instructions") var specialInstructions: String? = null,
        @Json(name = "selected_size_id") var selectedSizeId: String? = null
    ) : Serializable
}
