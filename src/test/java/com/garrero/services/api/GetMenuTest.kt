/*
 * Checks the row list that GetMenu builds for a restaurant menu and how its first rows change with
 * who is signed in. setUp stores a restaurant with an enabled reward and one discount in
 * MemoryStorage.selectedRestaurant. Each test then calls GetMenu, casts the result to CNSuccess
 * and flattens menuList into strings with describe, so the whole row order is compared in one
 * assertion. A signed-in customer gets an "Order again" focused header and carousel ahead of the
 * regular categories. A guest instead gets the first regular category as the focused header.
 */
package com.garrero.services.api

import com.garrero.app.resetStandIn
import com.garrero.app.signIn
import com.garrero.models.CNMenuOrderAgainCarouselModel
import com.garrero.models.CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel
import com.garrero.models.CNMenuPromoCardModel.CNMenuPromoCardDiscountModel
import com.garrero.models.CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.garrero.models.DefaultHeaderData
import com.garrero.models.FocusedHeaderData
import com.garrero.services.api.useCases.restaurant.GetMenu
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Discount
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Restaurant
import com.zalrofen.models.rewards.RestaurantReward
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetMenuTest {

    @Before
    fun setUp() {
        resetStandIn()
        // The reward's programDescription and the discount's text set here are what the promo
        // cards show whenever no customer-specific reward message applies.
        MemoryStorage.selectedRestaurant = Restaurant(
            rewards = RestaurantReward(isEnabled = true, programDescription = "Earn \$5 after 5 orders"),
            availableDiscounts = listOf(Discount("10% off your first order")),
        )
    }

    @Test
    fun signedInCustomerGetsPromosOrderAgainAndTheMenu() {
        signIn()
        // Expected order: the promos carousel with the customer's progress message before the
        // discount, then the order-again section, then each category header followed by its items.
        val menu = (GetMenu.execute("rst_1", "lunch").blockingGet() as CNSuccess).value
        assertEquals(
            listOf(
                "promos: 3 more orders to \$5 off | 10% off your first order",
                "focused: Order again",
                "order again: Pancakes, Blueberry, \$9.00, Dec 3 | Omelette, Cheese, Swiss, \$10.50, Dec 3",
                "header: Breakfast", "Pancakes", "Omelette", "header: Drinks", "Coffee",
            ),
            menu.menuList.map { describe(it) }
        )
        // menuCategories lists "Order again" ahead of the menu's own categories, matching the row
        // order above.
        assertEquals(listOf("Order again", "Breakfast", "Drinks"), menu.menuCategories.map { it.name })
    }

    @Test
    fun guestGetsTheRestaurantRewardAndAFocusedFirstCategory() {
        // With no signIn, the reward card falls back to the restaurant's programDescription and
        // there is no order-again section, so "Breakfast" gets the focused header instead of a
        // default one.
        val menu = (GetMenu.execute("rst_1", "lunch").blockingGet() as CNSuccess).value
        assertEquals(
            listOf(
                "promos: Earn \$5 after 5 orders | 10% off your first order",
                "focused: Breakfast", "Pancakes", "Omelette", "header: Drinks", "Coffee",
            ),
            menu.menuList.map { describe(it) }
        )
        assertEquals(listOf("Breakfast", "Drinks"), menu.menuCategories.map { it.name })
    }

    @Test
    fun promosFollowTheCustomersConsent() {
        // Opted in with no progress: the restaurant's reward
        signIn()
        // At rst_2 this customer has no progress, so the card shows the restaurant's description
        // rather than a progress message.
        assertEquals("promos: Earn \$5 after 5 orders | 10% off your first order", firstRow("rst_2"))
        // Opted out: no reward card
        signIn("bo@example.com", "tacos222")
        assertEquals("promos: 10% off your first order", firstRow("rst_1"))
    }

    private fun firstRow(restaurantId: String) =
        describe((GetMenu.execute(restaurantId, "lunch").blockingGet() as CNSuccess).value.menuList.first())

    /**
     * Maps each row type to a short label, and any other row falls back to toString. The inner
     * when has no else branch, so it compiles only if those three card classes cover every card
     * type the carousel holds.
     */
    private fun describe(row: Any): String = when (row) {
        is CNMenuPromosCarouselModel -> "promos: " + row.items.joinToString(" | ") {
            when (it) {
                is CNMenuPromoCardCustomerRewardsModel -> it.message
                is CNMenuPromoCardRestaurantRewardsModel -> it.message
                is CNMenuPromoCardDiscountModel -> it.promoText
            }
        }
        is FocusedHeaderData -> "focused: ${row.menuCategory.name}"
        is DefaultHeaderData -> "header: ${row.menuCategory.name}"
        is CNMenuOrderAgainCarouselModel<*> ->
            "order again: " + row.items.joinToString(" | ") { "${it.name}, ${it.modifiers}, ${it.price}, ${it.date}" }
        is MenuItemUI -> row.name
        else -> row.toString()
    }
}
