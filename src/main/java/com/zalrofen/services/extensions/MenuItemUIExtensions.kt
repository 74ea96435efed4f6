package com.zalrofen.services.extensions

import com.zalrofen.models.MenuCategoryItem
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.ShoppingCartMenuItemCategory

fun MenuItemUI.getBaseItem(): MenuCategoryItem? {

    // singleOrNull gives null when none or several options are checked, so both cases fall back to
    // the parent item.
    val selected = sizeOptions.singleOrNull { it.isChecked }

    // If a size option is selected, create a temporary base item from it
    return selected?.let { option ->
        MenuCategoryItem(
            name = name,
            size = option.name,
            price = option.price
        ).apply {
            id = option.id
        }
    }

    // Otherwise, fall back to the menu model parent item
    ?: this.parentMenuCategoryItem

}

fun MenuItemUI.toOrderAgainShoppingCartItem(orderAgainMenu: RestaurantMenu): ShoppingCartItem? {

    // A copy of the parent item, so the overwrites below leave the menu's shared item as it is
    val menuCategoryItem = parentMenuCategoryItem?.let { parent ->
        MenuCategoryItem(name = parent.name, size = parent.size, userSelection = parent.userSelection).apply { id = parent.id }
    } ?: return null

    // Unlike getBaseItem, this takes the first checked option even if several are checked. An
    // empty name means none is checked.
    val sizeName = sizeOptions.firstOrNull { it.isChecked }?.name ?: ""

    val userSelection = menuCategoryItem.userSelection
    val modifierCategories = userSelection?.modifierCategories

    // Keep only the modifier categories that still exist in the order-again menu
    val existingModifierCategories: List<ShoppingCartMenuItemCategory> =
        if (userSelection == null || modifierCategories == null) {
            emptyList()
        } else {
            modifierCategories.mapNotNull { category ->
                val modifierCategory = orderAgainMenu.modifierCategories[category.id] ?: return@mapNotNull null

                // This overwrites the copy, and only when at least one category still exists in
                // the menu. With no matching categories, the name and size keep their old values.
                val baseItem = getBaseItem()

                if (baseItem != null) {
                    menuCategoryItem.id = baseItem.id
                    menuCategoryItem.name = baseItem.name
                    menuCategoryItem.size = baseItem.size
                }

                ShoppingCartMenuItemCategory(
                    modifiers = category.modifiers,
                    name = modifierCategory.name
                ).also {
                    it.id = modifierCategory.id
                }
            }
        }

    return ShoppingCartItem(
        name = menuCategoryItem.name,
        size = sizeName,
        userInstructions = menuCategoryItem.userSelection?.specialInstructions ?: "",
        _menuItemUI = this
    ).apply {
        // Replaces whatever categories the constructor set with only the surviving ones.
        this.modifierCategories.clear()
        this.modifierCategories.addAll(existingModifierCategories)
        id = menuCategoryItem.userSelection?.selectedSizeId
        generateUniqueId()
    }


}
