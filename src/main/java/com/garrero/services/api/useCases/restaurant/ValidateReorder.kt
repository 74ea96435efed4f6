package com.garrero.services.api.useCases.restaurant

import com.garrero.models.ReorderShoppingCart
import com.garrero.services.api.API
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.toCNResult
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID

object ValidateReorder {
    /**
     * Validate the reorder validity by calling validateReorder and getRestaurantMenu
     * api responses
     * @param orderId: The order id for the validate reorder api
     * @return Single<CNResultBase<ReorderShoppingCart, Any>> operation
     */
    operator fun invoke(orderId: String): Single<CNResultBase<ReorderShoppingCart, Any>> {
        return API.restaurant.validateReorder(orderId, ReorderShoppingCart())
            .map { it.toCNResult(errorMapper = { error -> error }) }
            .flatMap { validateOrderResult ->
                when (validateOrderResult) {
                    is CNFailure -> {
                        // On failure the menu is never fetched, and the failure is passed on
                        // unchanged.
                        Single.just(validateOrderResult)
                    }
                    is CNSuccess -> {
                        // Get the validation result
                        val reorderShoppingCart = validateOrderResult.value
                        // Build a model for ShoppingCartItems based on the selections field
                        reorderShoppingCart.shoppingCart?.let { shoppingCart ->
                            buildMenuItemModifierBySelection(shoppingCart)
                        }

                        // This runs after the selection-to-modifier step above, because the menu
                        // matching reads each category's modifiers list, which that step fills.
                        getMenuByIdSingle(reorderShoppingCart)
                    }
                }
            }
    }

    /**
     * Build a model for ShoppingCartItems based on the selections field
     */
    private fun buildMenuItemModifierBySelection(shoppingCart: ShoppingCart) {
        // Each category's modifiers are replaced with a list built from its selections, and no
        // selections gives an empty list.
        shoppingCart.items.forEach { shoppingItem ->
            shoppingItem.modifierCategories.forEach { modifierCategory ->
                modifierCategory.modifiers = modifierCategory.selections.map { categorySelection ->
                    buildModifierForItemsHelper(categorySelection)
                }
            }
        }
    }

    /**
     * Build model for ShoppingCartMenuItemCategory based on selections field
     * @param menuItemCategory: The ShoppingCartMenuItemCategory
     * @return ShoppingCartMenuItemCategory This model will fits into the ShoppingCartMenuItemModifier under the modifierCategories field
     */
    private fun buildMenuItemCategoryBySelection(menuItemCategory: ShoppingCartMenuItemCategory): ShoppingCartMenuItemCategory {
        // This calls buildModifierForItemsHelper, which calls back here, so the recursion depth
        // follows how deeply selections are nested. A new object is returned, and the input is not
        // changed.
        val shoppingCartMenuItemCategory = ShoppingCartMenuItemCategory()
        shoppingCartMenuItemCategory.id = menuItemCategory.id
        shoppingCartMenuItemCategory.modifiers =
            menuItemCategory.selections.map { modifierSelection: ShoppingCartMenuItemCategorySelection ->
                buildModifierForItemsHelper(modifierSelection)
            }

        return shoppingCartMenuItemCategory
    }

    /**
     * Helper method to create model for ShoppingCartMenuItemModifier
     * @param selection: The selection to be converted to modifier model
     * @return ShoppingCartMenuItemModifier converted model
     */
    private fun buildModifierForItemsHelper(selection: ShoppingCartMenuItemCategorySelection): ShoppingCartMenuItemModifier {
        val shoppingCartMenuItemModifier = ShoppingCartMenuItemModifier()
        shoppingCartMenuItemModifier.id = selection.id
        shoppingCartMenuItemModifier.selectedQuantity = selection.selectedQuantity
        // The modifier's own categories are replaced only when the selection has nested
        // categories. Otherwise they keep their default.
        if (selection.modifierCategories.isNotEmpty()) {
            shoppingCartMenuItemModifier.modifierCategories = selection.modifierCategories.map { categorySelection ->
                buildMenuItemCategoryBySelection(categorySelection)
            }.toMutableList()
        }

        return shoppingCartMenuItemModifier
    }

    /**
     * Build the menuItemUI for MenuItems
     */
    private fun buildMenuItemUIForItemsFromMenu(
        restaurantMenu: RestaurantMenu,
        shoppingCart: ShoppingCart
    ) {
        val menuItems = mutableListOf<MenuItemUI>()
        // Items are flattened in sortedMenuCategories order, so if ids repeat, the first item in
        // that order wins.
        restaurantMenu.sortedMenuCategories.forEach { menuItems.addAll(it.menuItemUIs) }
        shoppingCart.items.forEach { shoppingCartItem ->
            // Find the correct MenuItemUI base on the shopping cart items
            val menuItemUI = menuItems.find { menuItem ->
                if (menuItem.sizeOptions.size > 1) {
                    // Every size is visited with no early exit, so each size's checked flag is
                    // reset or set on the shared menu object. This also happens for items tried
                    // before the match. The clone copies those flags.
                    var match = false
                    // Check to see if the size checked size id matches with the shoppingCartItem id
                    menuItem.sizeOptions.forEach { size ->
                        val isSelected = size.id == shoppingCartItem.id
                        // If any of the sizes match up, we will mark this sizeOption sa selected
                        match = match || isSelected
                        // Set the checked field to indicate whether the size option is selected
                        size.isChecked = isSelected
                    }
                    match
                } else {
                    // With zero or one size option, the cart item id is compared with the menu
                    // item id instead of a size id.
                    menuItem.id == shoppingCartItem.id
                }
            }
            // Use the selected menuItemUI from the shoppingCartItem as the base for the converted MenuItemUI model
            // Create a deep clone of the menuItemUI to prevent any change on modifying the objects
            menuItemUI?.let { baseItemUI ->
                val baos = ByteArrayOutputStream()
                // This is a deep copy through Java serialization, so MenuItemUI and everything it
                // references must be Serializable, or this throws. Edits made on the clone below
                // do not reach the shared menu objects.
                ObjectOutputStream(baos).use { oos -> oos.writeObject(baseItemUI) }
                val bais = ByteArrayInputStream(baos.toByteArray())
                // Finally read the serialized object
                val clone = ObjectInputStream(bais).use { ois -> ois.readObject() as MenuItemUI }.also {
                    // Generate a new uuid for this new menuItemUI instance
                    it.internalUuid = UUID.randomUUID().toString()
                }
                shoppingCartItem.menuItemUI = clone

                // Mark the modifiers selected in the shopping cart item on the cloned menuItemUI
                shoppingCartItem.modifierCategories.forEach { modifierCategory ->
                    val menuCategory = shoppingCartItem.menuItemUI?.modifierCategories
                        ?.find { it.id == modifierCategory.id }
                    // Categories or modifiers that the menu no longer has are skipped, and no
                    // error is raised.
                    menuCategory?.let { itemCategory ->
                        modifierCategory.modifiers.forEach { modifier ->
                            val menuModifier = itemCategory.modifierList.find { it.id == modifier.id }
                            if (menuModifier is MenuItemUIModifier.SingleQuantity) {
                                menuModifier.isChecked = true
                            } else if (menuModifier is MenuItemUIModifier.MultiQuantity) {
                                // A null quantity from the cart keeps the menu's current quantity.
                                menuModifier.selectedQuantity = modifier.selectedQuantity ?: menuModifier.selectedQuantity
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Map the menu to MenuItemUI by filling out the shopping cart items same object
     * of MenuItemUI representing the static attributes like name, imageUrl, etc
     */
    private fun getMenuByIdSingle(reorderShoppingCart: ReorderShoppingCart):
        Single<CNResultBase<ReorderShoppingCart, RestaurantMenu>> {
        return API.restaurant.getRestaurantMenu(
            reorderShoppingCart.shoppingCart?.restaurantId ?: "",
            ""
        ).map {
            // Store the menu object
            MemoryStorage.restaurantMenu = it.body()
            val menuResult = it.toCNResult(resultMapper = { menu -> menu })

            when (menuResult) {
                is CNFailure -> {
                    menuResult
                }
                is CNSuccess -> {
                    val restaurantMenu = menuResult.value
                    // Fill menuItemUI fields of the items from the menu
                    reorderShoppingCart.shoppingCart?.let { shoppingCart ->
                        buildMenuItemUIForItemsFromMenu(restaurantMenu, shoppingCart)
                    }
                    // Fill out order options data
                    reorderShoppingCart.shoppingCart?.let { shoppingCart ->
                        shoppingCart.orderOptions = OrderOptions(shoppingCart)
                    }

                    CNSuccess(reorderShoppingCart)
                }
            }
        }
    }
}
