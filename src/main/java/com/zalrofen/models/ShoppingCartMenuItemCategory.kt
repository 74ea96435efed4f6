package com.zalrofen.models

/**
 * A modifier category of a cart line: the chosen modifiers, or, from the server, the selections.
 * Read and written by ShoppingCartMenuItemCategoryJsonAdapter.
 */
class ShoppingCartMenuItemCategory(
    var modifiers: List<ShoppingCartMenuItemModifier> = listOf(),
    var name: String? = null,
    var selections: List<ShoppingCartMenuItemCategorySelection> = listOf()
) : BaseModel()
