/*
 * Maps an Order to and from JSON with Moshi. toJson writes a fixed set of scalar fields plus
 * restaurant, customer and misc fee, using adapters taken from the shared Moshi instance. fromJson
 * walks each key of the incoming object and fills a fresh Order by key name. Nested objects and
 * arrays are decoded by adapters for their model types, and the marketplace diner savings value is
 * read or skipped depending on the application type. Read errors are logged, and the partly filled
 * Order is still returned.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.application.SharedApplication
import com.zalrofen.models.DinerFee
import com.zalrofen.models.DinerSavings
import com.zalrofen.models.Discount
import com.zalrofen.models.Error
import com.zalrofen.models.FulFillmentTime
import com.zalrofen.models.ManagedDelivery
import com.zalrofen.models.MiscFee
import com.zalrofen.models.Order
import com.zalrofen.models.OrderAdjustment
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.User
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.setObject
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

import timber.log.Timber

class OrderJsonAdapter(val moshi: Moshi) : JsonAdapter<Order>() {

    /**
     * A null Order writes nothing, not even a JSON null. Otherwise one object is written, and its
     * keys are a subset of those fromJson reads: items, totals, discounts and every fee except
     * misc_fee are left out.
     */
    override fun toJson(jsonWriter: JsonWriter, value: Order?) {
        value?.let { order ->
            val miscFeeJsonAdapter= moshi.adapter(MiscFee::class.java)
            // Lets a null id, tip or nested object be emitted as JSON null instead of being
            // dropped from the output.
            jsonWriter.serializeNulls = true
            jsonWriter.startObject { jsonWriter ->
                jsonWriter.setKeyValue("id", order.id)
                jsonWriter.setKeyValue("guid", order.guid)
                jsonWriter.setKeyValue("fulfill_method", order.fulfillmentMethod)
                jsonWriter.setKeyValue("status", order.status)
                jsonWriter.setKeyValue("subtotal", order.subtotal)
                jsonWriter.setKeyValue("tip", order.tip)
                jsonWriter.setKeyValue("tip_label", order.tipLabel)
                jsonWriter.setKeyValue("delivery_instructions", order.deliveryInstructions)
                jsonWriter.setKeyValue("is_order_ahead", order.isOrderAhead)
                jsonWriter.setObject("restaurant", order.restaurant, moshi.adapter(Restaurant::class.java))
                jsonWriter.setObject("customer", order.customer, moshi.adapter(User::class.java))
                jsonWriter.setObject("misc_fee", order.miscFee, miscFeeJsonAdapter)
            }
        }
    }

    /**
     * A null reader skips parsing and returns a default Order.
     */
    override fun fromJson(jsonReader: JsonReader?): Order {

        // Every field starts at Order's default, so any key that is absent, or not reached before
        // an IOException, keeps that default.
        val result = Order()

        try {
            // Fetched once because two keys share it: misc_fee is decoded as a single MiscFee, and
            // credits as an array of MiscFee.
            val miscFeeJsonAdapter= moshi.adapter(MiscFee::class.java)
            // For items and is_order_ahead, a null from the helper keeps the existing value
            // through ?:. The other keys overwrite with whatever the helper returns, null
            // included. Any unrecognised key goes to skipValue, so the reader stays aligned on the
            // next name.
            jsonReader?.startObject { jsonReader ->
                when (jsonReader.getName()) {
                    "id" -> result.id = jsonReader.getString()
                    "guid" -> result.guid = jsonReader.getString()
                    "items" -> result.items = jsonReader.getArray(moshi.adapter(ShoppingCartItem::class.java)) ?: result.items
                    "restaurant" -> result.restaurant = jsonReader.getObject(moshi.adapter(Restaurant::class.java))
                    "delivery_instructions" -> result.deliveryInstructions = jsonReader.getString()
                    "fulfill_method" -> result.fulfillmentMethod = jsonReader.getString()
                    "status" -> result.status = jsonReader.getString()
                    "subtotal" -> result.subtotal = jsonReader.getDouble()
                    "item_total" -> result.itemTotal = jsonReader.getDouble()
                    "total_due" -> result.totalDue = jsonReader.getDouble()
                    "total" -> result.total = jsonReader.getDouble()
                    "customer" -> result.customer = jsonReader.getObject(moshi.adapter(User::class.java))
                    "managed_delivery" -> result.managedDelivery = jsonReader.getObject(moshi.adapter(ManagedDelivery::class.java))
                    "discounts" -> result.discounts = jsonReader.getArray(moshi.adapter(Discount::class.java))
                    "reorder" -> jsonReader.startObject { orderReorderAction(jsonReader, result) }
                    "adjustments" -> result.orderAdjustment =
                        jsonReader.getObject(moshi.adapter(OrderAdjustment::class.java))
                    "estimated_fulfillment_time" -> result.estimatedFulfillmentTime = jsonReader.getString()
                    "refund_amount" -> result.refundAmount = jsonReader.getDouble()
                    "errors" -> result.errors = jsonReader.getArray(moshi.adapter(Error::class.java))
                    "order_create_payload" -> result.orderShoppingCart =
                        jsonReader.getObject(moshi.adapter(ShoppingCart::class.java))
                    "order_restaurant_savings" -> result.orderRestaurantSavings = jsonReader.getDouble()
                    "fulfillment_times" -> result.fulfillmentTimes =
                        jsonReader.getObject(moshi.adapter(FulFillmentTime::class.java))
                    "delivery_fee" -> result.deliveryFee = jsonReader.getDouble()
                    "tip" -> result.tip = jsonReader.getDouble()
                    "sales_tax" -> result.salesTax = jsonReader.getDouble()
                    "is_order_ahead" -> result.isOrderAhead = jsonReader.getBoolean() ?: result.isOrderAhead
                    "tip_label" -> result.tipLabel = jsonReader.getString()
                    "diner_restaurant_savings" -> result.dinerLifetimeSavings = jsonReader.getDouble()
                    "marketplace_diner_savings" -> {
                        result.marketplaceDinerSavingsAmount = fetchMarketplaceDinerSavingsAmount(jsonReader)
                    }
                    "direct_diner_fee" -> result.directDinerFee =
                        jsonReader.getObject(moshi.adapter(DinerFee::class.java))
                    "marketplace_diner_fee" -> result.marketplaceDinerFee =
                        jsonReader.getObject(moshi.adapter(DinerFee::class.java))
                    "misc_fee" -> result.miscFee = jsonReader.getObject(miscFeeJsonAdapter)
                    "credits" -> result.credits = jsonReader.getArray(miscFeeJsonAdapter)
                    else -> jsonReader.skipValue()
                }
            }
        } catch (e: IOException) {
            // Parsing stops at the first IOException, and any fields set before it remain on the
            // returned Order.
            Timber.e(e)
        }

        return result

    }

    /**
     * Returns the DinerSavings amount only when SharedApplication.appType is 1. For example, with
     * appType 1, a parsed DinerSavings whose amount is 2.5 yields 2.5, and a null object yields
     * null. With any other appType, the value is skipped and null is returned, so the Order field
     * is cleared.
     */
    private fun fetchMarketplaceDinerSavingsAmount(jsonReader: JsonReader): Double?
    {
        return if (SharedApplication.appType == 1) {
            jsonReader.getObject(moshi.adapter(DinerSavings::class.java))?.amount
        } else {
            // The value must still be consumed even though it is unused. Otherwise the reader
            // would stay on it, and the next getName would fail.
            jsonReader.skipValue()
            null
        }
    }
}
