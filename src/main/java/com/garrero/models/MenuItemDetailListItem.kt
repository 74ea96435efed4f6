package com.garrero.models

import com.zalrofen.models.MenuItemUIModifierCategory

/**
 * A section of the menu item detail list: the size choice or one modifier category.
 */
sealed class MenuItemDetailListItem {

    data class SizeSection(val category: MenuItemUIModifierCategory) : MenuItemDetailListItem()

    data class ModifierSection(val category: MenuItemUIModifierCategory) : MenuItemDetailListItem()
}
