/*
 * Checks CheckoutViewModel's reward and discount state as seen through its LiveData. The check
 * helper builds a fresh view model and calls checkForRewards with a restaurant carrying the shared
 * reward. The await helper registers an observer and waits with idleUntil until a value is
 * present. Reward tests vary the signed-in account and the restaurant id. Warning tests feed
 * shopping carts to checkForWarnings and read the marketing modal, the unavailable promo and the
 * expected discount id.
 */
package com.garrero.viewModels

import androidx.lifecycle.LiveData
import com.garrero.app.idleUntil
import com.garrero.app.resetStandIn
import com.garrero.app.signIn
import com.garrero.models.CNMarketingModalModel
import com.garrero.viewModels.CheckoutViewModel.CheckoutRewardUIState
import com.garrero.viewModels.RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState
import com.zalrofen.models.Discount
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.rewards.RestaurantReward
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckoutViewModelTest {
    /**
     * One shared reward object is used, and the equality assertions rely on the view model passing
     * this same instance into its state.
     */
    private val reward = RestaurantReward(isEnabled = true, orderThreshold = 4, learnMoreTitle = "Stamp card", learnMoreDescription = "4 orders, 1 reward")

    @Before
    fun setUp() = resetStandIn()

    /**
     * Registers an empty permanent observer so the LiveData is active, then waits until a value
     * has been set. It returns that value, or null if idleUntil returns while value is still null.
     */
    private fun <T> LiveData<T>.await(): T? {
        observeForever { }
        idleUntil { value != null }
        return value
    }

    /**
     * Each call makes a new view model, so each assertion reads the state produced by its own
     * checkForRewards.
     */
    private fun check(restaurantId: String) = CheckoutViewModel().apply {
        checkForRewards(Restaurant(rewards = reward).apply { id = restaurantId })
    }

    private fun discount(id: String) = Discount("$id off").apply { this.id = id }

    @Test
    fun checkForRewardsPostsTheStateOfEachBranch() {
        signIn("ann@example.com", "pancakes1")
        val active = check("rst_1")
        // For this customer at rst_1, the state shows the reward and comes from the customer's own
        // records (restaurantId rst_1), with restaurantReward left null.
        assertEquals("rst_1", active.rewardUIState.await()!!.let { assertEquals(true, it.showReward); assertNull(it.restaurantReward); it.customerRewards?.restaurantId })
        active.onRewardLearnMoreClick()
        // This modal is built from the customer's reward data rather than the local reward, since
        // its title and texts differ from reward's learnMoreTitle and learnMoreDescription.
        assertEquals(
            RewardsLearnMoreModalViewModelUIState("3 more orders to \$5 off", "Diner rewards", "Every order of \$10 or more earns a stamp.", false, 5, 2),
            active.rewardModal.await()
        )
        check("rst_2").rewardUIState.await()!!.let {
            // At rst_2 the same customer gets showReward true, showToggle false, the local reward
            // instance and a customer record for rst_2.
            assertEquals(listOf(true, false, reward, "rst_2"), listOf(it.showReward, it.showToggle, it.restaurantReward, it.customerRewards?.restaurantId))
        }

        signIn("bo@example.com", "tacos222")
        assertEquals(CheckoutRewardUIState(true, true, reward), check("rst_2").rewardUIState.await()) // no record yet
        assertEquals(CheckoutRewardUIState(), check("rst_1").rewardUIState.await()) // opted out
    }

    @Test
    fun guestGetsTheRestaurantRewardAndTheLoginModal() {
        val guest = check("rst_1")
        // A guest at rst_1 gets the local reward instance, where the signed-in customer above got
        // customer records.
        assertEquals(CheckoutRewardUIState(true, false, reward), guest.rewardUIState.await())
        guest.onRewardLearnMoreClick()
        assertEquals(
            RewardsLearnMoreModalViewModelUIState("Collect stamps here", "Stamp card", "4 orders, 1 reward", true, 4, 0),
            guest.rewardModal.await()
        )
    }

    @Test
    fun availableDiscountPromptsOnlyGuestsToLogIn() {
        val cart = ShoppingCart(availableDiscounts = listOf(discount("dsc_1")))
        val guest = CheckoutViewModel().apply { checkForWarnings(cart) }
        // For a guest, the modal's body text is the available discount's description, "dsc_1 off",
        // and that discount's id is posted as expectedAvailableDiscountId.
        assertEquals(CNMarketingModalModel(0, null, "Log in and save", "dsc_1 off", "Log in", "Not now"), guest.marketingModalModel.await())
        assertEquals("dsc_1", guest.expectedAvailableDiscountId.await())

        signIn("ann@example.com", "pancakes1")
        val customer = CheckoutViewModel().apply { checkForWarnings(cart) }
        customer.marketingModalModel.observeForever { }
        // No value is expected here, so await would wait for one that never comes; idleUntil is
        // called with an always-true condition before the values are checked to be null.
        idleUntil { true }
        assertNull(customer.marketingModalModel.value)
        assertNull(customer.expectedAvailableDiscountId.value)
    }

    @Test
    fun unavailablePromoWarningAndTheCartsDiscountId() {
        val unavailable = discount("dsc_2")
        val vm = CheckoutViewModel()
        // Only the warning with code "35003" is taken as the unavailable promo, and the warning
        // with code "1" is ignored.
        vm.checkForWarnings(ShoppingCart(
            warnings = listOf(ShoppingCart.Warning("1", discount("dsc_9")), ShoppingCart.Warning("35003", unavailable)),
            availableDiscounts = listOf(discount("dsc_1")),
            discounts = listOf(discount("dsc_3"))
        ))
        assertEquals(unavailable, vm.unavailablePromo.await())
        // The discount already applied to the cart, dsc_3, is posted as
        // expectedAvailableDiscountId ahead of the available dsc_1.
        assertEquals("dsc_3", vm.expectedAvailableDiscountId.await())
        // No marketing modal is posted for this cart, even though nobody is signed in.
        assertNull(vm.marketingModalModel.value)

        // A 35003 warning whose payload is not a Discount clears expectedAvailableDiscountId to
        // null but leaves unavailablePromo at its earlier value.
        vm.checkForWarnings(ShoppingCart(warnings = listOf(ShoppingCart.Warning("35003", "not a discount"))))
        idleUntil { vm.expectedAvailableDiscountId.value == null }
        assertEquals(unavailable, vm.unavailablePromo.value)
    }
}
