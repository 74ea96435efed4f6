/*
 * Holds a placed order's fields, all mutable, which the JSON adapter fills in. Each defaults to
 * null or false, except items, which starts as an empty list. isReorderable comes from the reorder
 * object's enabled member and keeps its earlier value when that member is null.
 */
package com.zalrofen.models

/**
 * A placed order, read and written by OrderJsonAdapter.
 */
class Order : BaseModel() {
    var guid: String? = null
    var deliveryInstructions: String? = null
    var fulfillmentMethod: String? = null
    var status: String? = null
    var estimatedFulfillmentTime: String? = null
    var tipLabel: String? = null
    /**
     * Money amounts are nullable Doubles, so an absent value stays distinct from zero.
     */
    var subtotal: Double? = null
    var itemTotal: Double? = null
    var totalDue: Double? = null
    var total: Double? = null
    var refundAmount: Double? = null
    var orderRestaurantSavings: Double? = null
    var deliveryFee: Double? = null
    var tip: Double? = null
    var salesTax: Double? = null
    var dinerLifetimeSavings: Double? = null
    var marketplaceDinerSavingsAmount: Double? = null
    var items: List<ShoppingCartItem> = emptyList()
    var isOrderAhead: Boolean = false
    var restaurant: Restaurant? = null
    var customer: User? = null
    var managedDelivery: ManagedDelivery? = null
    var discounts: List<Discount>? = null
    var orderAdjustment: OrderAdjustment? = null
    var orderShoppingCart: ShoppingCart? = null
    var fulfillmentTimes: FulFillmentTime? = null
    var directDinerFee: DinerFee? = null
    var marketplaceDinerFee: DinerFee? = null
    var miscFee: MiscFee? = null
    /**
     * Credits reuse MiscFee as their element type.
     */
    var credits: List<MiscFee>? = null

    /** Whether the order can be placed again, from the reorder object. */
    var isReorderable: Boolean = false
}
