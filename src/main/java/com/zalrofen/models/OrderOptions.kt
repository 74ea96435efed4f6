package com.zalrofen.models

import java.io.Serializable

/**
 * Where and how the cart's order is fulfilled, taken from the cart.
 */
class OrderOptions(shoppingCart: ShoppingCart) : Serializable {
    var restaurantId: String? = shoppingCart.restaurantId
    var fulfillmentMethod: String? = shoppingCart.fulfillmentMethod
}
