/*
 * Checks ValidateReorder, which turns a past order into a cart, with a customer signed in by
 * setUp. For a known order it returns a CNSuccess whose shopping cart carries the order's
 * restaurant, fulfillment method and per-item size and modifier selections. For an unknown order
 * it returns a CNFailure that wraps the server's raw error body.
 */
package com.garrero.services.api

import com.garrero.app.resetStandIn
import com.garrero.app.signIn
import com.garrero.services.api.useCases.restaurant.ValidateReorder
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidateReorderTest {

    @Before
    fun setUp() {
        resetStandIn()
        signIn()
    }

    @Test
    fun cartHoldsClonedItemsWithTheOrderedSelections() {
        // ValidateReorder is invoked directly with the order id and blocked on like the other use
        // cases.
        val cart = (ValidateReorder("ord_1").blockingGet() as CNSuccess).value.shoppingCart!!
        assertEquals("rst_1" to "pickup", cart.orderOptions?.restaurantId to cart.orderOptions?.fulfillmentMethod)

        val (pancakes, omelette) = cart.items.map { it.menuItemUI!! }
        // Only the size that was ordered, Tall, is checked on the cart item, and the other size is
        // unchecked.
        assertEquals(listOf("Short" to false, "Tall" to true), pancakes.sizeOptions.map { it.name to it.isChecked })
        assertEquals("Blueberry, 2 Bacon", pancakes.selectedModifiersLabel)
        assertEquals("Cheese", omelette.selectedModifiersLabel)

        // The menu's own item is not marked: the cart holds a clone
        val menuPancakes = MemoryStorage.restaurantMenu!!.sortedMenuCategories.flatMap { it.menuItemUIs }
            .first { it.name == "Pancakes" }
        // An empty label and a different internalUuid on the menu's own Pancakes show that the
        // selections went onto a copy and left MemoryStorage.restaurantMenu unmarked.
        assertEquals("", menuPancakes.selectedModifiersLabel)
        assertNotEquals(menuPancakes.internalUuid, pancakes.internalUuid)
    }

    @Test
    fun unknownOrderPassesTheFailureOn() {
        val failure = ValidateReorder("ord_9").blockingGet() as CNFailure
        // The NetworkError holds the raw okhttp ResponseBody, and string() consumes it, so the
        // body can be read only once.
        val errorBody = (failure.error as CNError.NetworkError).value as ResponseBody
        assertTrue(errorBody.string().contains("Unknown order ord_9"))
    }
}
