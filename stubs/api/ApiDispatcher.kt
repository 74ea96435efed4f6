// Part of the API server stand-in (see ApiStandIn.kt): its routes and its in-memory state, which
// starts as the data file's content and is changed by the calls.
package com.garrero.stubs.api

import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

typealias Json = MutableMap<String, Any?>

class ApiDispatcher(data: String) : Dispatcher() {

    private class ApiError(val code: Int, message: String) : Exception(message)

    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val state = json.fromJson(data) as Json

    /** Session token (the session cookie's value) to customer. */
    private val sessions = mutableMapOf<String, Json>()
    private var lastId = 0

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse = try {
        route(request)
    } catch (e: ApiError) {
        answer(mutableMapOf("errors" to listOf(mapOf("message" to e.message))), e.code)
    }

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val segments = url.pathSegments
        val ids = mutableListOf<String>()
        // True when the request has this method and path, "*" standing for an id that goes to ids
        fun on(method: String, pattern: String): Boolean {
            val parts = pattern.split('/')
            val matches = request.method == method && parts.size == segments.size &&
                parts.indices.all { parts[it] == "*" || parts[it] == segments[it] }
            if (matches) ids.addAll(segments.filterIndexed { i, _ -> parts[i] == "*" })
            return matches
        }
        val body = request.body.readUtf8()
        @Suppress("UNCHECKED_CAST")
        val input = (if (body.isBlank()) null else json.fromJson(body)) as? Json ?: mutableMapOf()

        return when {
            on("GET", "manifest") -> answer(state.obj("manifest"))
            on("POST", "customers/sign_in") -> signIn(customerWith(input["email"], input["password"]))
            on("POST", "customers/change_password") -> changePassword(input)
            on("POST", "customers/reset_password") -> resetPassword(input)
            on("GET", "customers/rewards") -> answer(rewards(customer(request), url))
            on("PUT", "customers/*/rewards_consent") -> answer(consent(customer(request, ids[0]), input))
            on("POST", "customers/*/cards") -> answer(add(customer(request, ids[0]), "cards", input))
            on("POST", "customers/*/addresses") -> answer(add(customer(request, ids[0]), "addresses", input))
            on("PUT", "customers/*/addresses/*") ->
                answer(update(customer(request, ids[0]), "addresses", ids[1], input))
            on("GET", "customers/order_again") ->
                answer(orderAgain(customer(request), required(url.queryParameter("restaurant_id"), "restaurant_id")))
            on("GET", "companies/*/sample_menu") ->
                answer(menu(restaurants(ids[0]).first().string("id")))
            on("GET", "restaurants/*/menu") -> answer(menu(ids[0]))
            on("POST", "orders/*/reorder") -> answer(reorder(customer(request), ids[0]))
            else -> throw ApiError(404, "No route for ${request.method} ${url.encodedPath}")
        }
    }

    // Customers and sessions

    private fun customerWith(email: Any?, password: Any?): Json {
        required(email, "email")
        required(password, "password")
        return state.list("customers").find { it.obj("user")["email"] == email && it["password"] == password }
            ?: throw ApiError(401, "Wrong email or password")
    }

    /** Answers the customer's user and a new session cookie. */
    private fun signIn(customer: Json): MockResponse {
        val token = UUID.randomUUID().toString()
        sessions[token] = customer
        return answer(customer.obj("user")).addHeader("Set-Cookie", "$SESSION_COOKIE=$token; Path=/; HttpOnly")
    }

    /** The signed-in customer; with userId, it must be that customer's. */
    private fun customer(request: RecordedRequest, userId: String? = null): Json {
        val token = request.getHeader("Cookie")?.split(";")?.map { it.trim() }
            ?.find { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')
        val customer = token?.let { sessions[it] } ?: throw ApiError(401, "Sign in first")
        if (userId != null && customer.obj("user")["id"] != userId) throw ApiError(403, "Not this customer's account")
        return customer
    }

    /** Sets the new password of a customer who asked for a reset, and signs them in. */
    private fun changePassword(input: Json): MockResponse {
        val customer = customerByEmail(input["email"])
        val password = required(input["password"], "password")
        if (customer["password_reset_requested"] != true) throw ApiError(403, "Ask for a password reset first")
        if (password.length < 8) throw ApiError(422, "The password needs at least 8 characters")
        customer["password"] = password
        customer.remove("password_reset_requested")
        return signIn(customer)
    }

    private fun resetPassword(input: Json): MockResponse {
        val customer = customerByEmail(input["email"])
        customer["password_reset_requested"] = true
        return answer(mapOf("message" to "Reset instructions sent to ${customer.obj("user")["email"]}"))
    }

    private fun customerByEmail(email: Any?): Json {
        required(email, "email")
        return state.list("customers").find { it.obj("user")["email"] == email }
            ?: throw ApiError(404, "No account for $email")
    }

    // Rewards

    private fun restaurants(companyId: String): List<Json> =
        state.list("restaurants").filter { it["company_id"] == companyId }
            .ifEmpty { throw ApiError(404, "Unknown company $companyId") }

    private fun restaurant(id: String?): Json =
        state.list("restaurants").find { it["id"] == id } ?: throw ApiError(404, "Unknown restaurant $id")

    /** The customer's rewards at the restaurants with a reward program, filtered by the query. */
    private fun rewards(customer: Json, url: HttpUrl): Json {
        val restaurants = url.queryParameter("restaurant_id")?.let { listOf(restaurant(it)) }
            ?: url.queryParameter("company_id")?.let { restaurants(it) }
            ?: state.list("restaurants")
        val includeOptOuts = url.queryParameter("include_opt_outs") == "true"
        val rewards = restaurants.filter { it.obj("rewards")["enabled"] == true }.mapNotNull { restaurant ->
            val progress = customer.list("rewards").find { it["restaurant_id"] == restaurant["id"] }
            mutableMapOf(
                "restaurant_id" to restaurant["id"],
                "restaurant_name" to restaurant["name"],
                "restaurant_address" to restaurant["address"],
                "opted_in" to progress?.get("opted_in"),
                "progress_cards" to (progress?.get("progress_cards") ?: emptyList<Any>()),
            ).takeIf { includeOptOuts || it["opted_in"] != false }
        }
        return mutableMapOf("rewards" to rewards)
    }

    private fun consent(customer: Json, input: Json): Json {
        val restaurantId = restaurant(required(input["restaurant_id"], "restaurant_id")).string("id")
        val optedIn = input["opted_in"] as? Boolean ?: throw ApiError(422, "opted_in is required")
        val progress = customer.list("rewards").find { it["restaurant_id"] == restaurantId }
            ?: mutableMapOf<String, Any?>("restaurant_id" to restaurantId).also { customer.list("rewards").add(it) }
        progress["opted_in"] = optedIn
        return mutableMapOf("id" to "${customer.obj("user")["id"]}-$restaurantId", "restaurant_id" to restaurantId, "opted_in" to optedIn)
    }

    // Cards and addresses

    private fun add(customer: Json, kind: String, input: Json): Json {
        input["id"] = "${kind.first()}_${++lastId}"
        customer.list(kind).add(input)
        return input
    }

    private fun update(customer: Json, kind: String, id: String, input: Json): Json {
        val index = customer.list(kind).indexOfFirst { it["id"] == id }
        if (index < 0) throw ApiError(404, "Unknown ${kind.removeSuffix("es")} $id")
        input["id"] = id
        customer.list(kind)[index] = input
        return input
    }

    // Menus and orders

    private fun menu(restaurantId: String): Json =
        state.obj("menus")[restaurant(restaurantId).string("id")] as? Json ?: throw ApiError(404, "No menu for $restaurantId")

    /** A menu whose one category holds the items of the customer's past orders here, newest first. */
    private fun orderAgain(customer: Json, restaurantId: String): Json {
        val menu = copy(menu(restaurantId))
        val items = state.list("orders")
            .filter { it["customer_id"] == customer.obj("user")["id"] && it.obj("shopping_cart")["restaurant_id"] == restaurantId }
            .sortedByDescending { it.string("ordered_at") }
            .flatMap { order -> order.obj("shopping_cart").list("items").mapNotNull { orderedItem(menu, it, order) } }
        menu["menu_categories"] = listOf(mapOf("id" to "order_again", "name" to "Order again", "sort_order" to 0, "items" to items))
        return menu
    }

    /** The menu item that a cart item ordered, with that size and those modifiers as defaults. */
    private fun orderedItem(menu: Json, cartItem: Json, order: Json): Json? {
        val id = cartItem["id"]
        val item = menu.list("menu_categories").flatMap { it.list("items") }
            .find { item -> item["id"] == id || item.list("sizes").any { it["id"] == id } }?.let { copy(it) } ?: return null
        item.list("sizes").forEach { it["is_default"] = it["id"] == id }
        markOrdered(menu.obj("modifier_categories"), cartItem.list("modifier_categories"))
        item["last_ordered_date_label"] = LocalDate.parse(order.string("ordered_at")).format(DATE_LABEL)
        item["user_selection"] = mapOf(
            "selected_size_id" to id,
            "special_instructions" to cartItem["user_instructions"],
            "modifier_categories" to cartItem.list("modifier_categories").map { asModifiers(it) },
        )
        return item
    }

    private fun markOrdered(menuCategories: Json, categories: List<Json>) {
        categories.forEach { category ->
            category.list("selections").forEach { selection ->
                (menuCategories[category["id"]] as? Json)?.list("modifiers")?.find { it["id"] == selection["id"] }
                    ?.set("is_default", true)
                markOrdered(menuCategories, selection.list("modifier_categories"))
            }
        }
    }

    /** A cart category's selections as the modifiers of a user selection. */
    private fun asModifiers(category: Json): Map<String, Any?> = mapOf(
        "id" to category["id"],
        "name" to category["name"],
        "modifiers" to category.list("selections").map { selection ->
            mapOf(
                "id" to selection["id"],
                "quantity" to selection["quantity"],
                "modifier_categories" to selection.list("modifier_categories").map { asModifiers(it) },
            )
        },
    )

    private fun reorder(customer: Json, orderId: String): Json {
        val order = state.list("orders").find { it["id"] == orderId && it["customer_id"] == customer.obj("user")["id"] }
            ?: throw ApiError(404, "Unknown order $orderId")
        return mutableMapOf("shoppingCart" to order["shopping_cart"])
    }

    // Helpers

    private fun required(value: Any?, name: String): String =
        (value as? String)?.takeIf { it.isNotBlank() } ?: throw ApiError(422, "$name is required")

    private fun answer(body: Any?, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json.toJson(body))

    @Suppress("UNCHECKED_CAST")
    private fun Json.obj(key: String) = this[key] as Json

    @Suppress("UNCHECKED_CAST")
    private fun Json.list(key: String) = getOrPut(key) { mutableListOf<Json>() } as MutableList<Json>

    private fun Json.string(key: String) = this[key] as String

    @Suppress("UNCHECKED_CAST")
    private fun copy(value: Json) = json.fromJson(json.toJson(value)) as Json

    private companion object {
        const val SESSION_COOKIE = "session"
        val DATE_LABEL: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d", Locale.US)
    }
}
