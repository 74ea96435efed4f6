package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

class ShoppingCart(
    @Json(name = "restaurant_id") var restaurantId: String? = null,
    @Json(name = "fulfill_method") var fulfillmentMethod: String? = null,
    var items: List<ShoppingCartItem> = emptyList(),
    var warnings: List<Warning>? = null,
    @Json(name = "available_discounts") var availableDiscounts: List<Discount>? = null,
    var discounts: List<Discount>? = null
) : BaseModel() {

    /** Built on this side from the cart, never sent. */
    @Json(ignore = true) var orderOptions: OrderOptions? = null

    /** A server warning on the cart: code 35003 carries an unavailable Discount as value. */
    class Warning(
        var code: String = "",
        var value: Any? = null
    ) : Serializable
}
