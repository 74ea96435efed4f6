/*
 * Cart modifier holding its categories and an optional selected quantity.
 */
package com.zalrofen.models

data class ShoppingCartMenuItemModifier(
        var modifierCategories: MutableList<ShoppingCartMenuItemCategory> = mutableListOf(),
        var selectedQuantity: Int? = null
        )
    : BaseModel()
