package com.zalrofen.models

import com.zalrofen.services.extensions.getBaseItem
import java.util.UUID

/**
 * A menu item as the UI shows and edits it: its sizes and modifier categories (nested at any
 * depth) with their selection state. Serializable, so it can be deep-cloned.
 */
class MenuItemUI(
    var name: String = "",
    var sizeOptions: List<MenuItemUIModifier.SingleQuantity> = emptyList(),
    var modifierCategories: List<MenuItemUIModifierCategory>? = null,
    var parentMenuCategoryItem: MenuCategoryItem? = null,
    var image: MenuItemImage? = null,
    var internalUuid: String = UUID.randomUUID().toString()
) : BaseModel() {

    constructor(item: MenuCategoryItem, menuModifierCategories: Map<String, MenuModifierCategory>) : this(
        name = item.name,
        sizeOptions = item.sizes.map { size -> MenuItemUIModifier.SingleQuantity(size) },
        modifierCategories = uiCategories(item.modifierCategoryIds, menuModifierCategories),
        parentMenuCategoryItem = item,
        image = item.image
    ) {
        id = item.id
    }

    /** Names of the selected modifiers, nested ones included, e.g. "Bun, Cheese, 2 Bacon". */
    val selectedModifiersLabel: String
        get() = modifierCategories.orEmpty().flatMap { it.getSelectedModifierNamesList() }.joinToString(", ")

    /** Price of the chosen size (or of the item) plus the totals of the selected modifiers. */
    val totalPrice: Double
        get() = (getBaseItem()?.price ?: 0.0) +
            modifierCategories.orEmpty().sumOf { category -> category.getSelectedModifiers().sumOf { it.totalPrice } }

    private companion object {
        fun uiCategories(ids: List<String>, categories: Map<String, MenuModifierCategory>): List<MenuItemUIModifierCategory> =
            ids.mapNotNull { categories[it] }.map { category ->
                MenuItemUIModifierCategory(category, category.modifiers.map { modifier ->
                    MenuItemUIModifier.create(modifier, uiCategories(modifier.modifierCategoryIds, categories))
                })
            }
    }
}
