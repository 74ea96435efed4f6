/*
 * Robolectric tests of the menu's promo carousel row. A single NonPaginatedAdapterRecylerview
 * holds one MenuPromosCarouselAdapterDelegate and records each carousel card tap as a pair of the
 * carousel model and the card model. Each card is reached by scrolling the CarouselView to it and
 * laying it out again, then bound to its generated binding. The tests check card texts, the order
 * of tap reports, the click guard on the learn-more control, progress versus completed cards, the
 * overflow button's visibility, and rebinding of the same carousel view to new cards.
 */
package com.garrero.modules.menu.carousels

import android.view.View
import androidx.core.view.isVisible
import com.garrero.databinding.ItemMenuPromoCardBinding
import com.garrero.databinding.ItemMenuRestaurantrewardCardBinding
import com.garrero.databinding.ItemMenuRewardprogressCardBinding
import com.garrero.models.CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel
import com.garrero.models.CNMenuPromoCardModel.CNMenuPromoCardDiscountModel
import com.garrero.models.CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.garrero.modules.menu.carousels.promo.MenuPromosCarouselAdapterDelegate
import com.garrero.modules.menu.relayout
import com.garrero.modules.menu.showInList
import com.zalrofen.models.Discount
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.CarouselView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuPromosCarouselTest {

    /**
     * Order matters: each test compares the whole list, so an extra or missing report fails it.
     */
    private val clicks = mutableListOf<Pair<Any, Any>>()
    /**
     * Row clicks are ignored here. Only carousel card taps are recorded, and they arrive through
     * the adapter's rowListener.
     */
    private val adapter = NonPaginatedAdapterRecylerview(object : AdapterClickListener {
        override fun onClick(v: View, position: Int) {}
        override fun onCarouselItemClick(v: View, carousel: Any, item: Any) {
            clicks += carousel to item
        }
    }, MenuPromosCarouselAdapterDelegate())

    /**
     * The threshold is fixed at 5, so progressCard(3) shows 3 of 5 and progressCard(5) counts as
     * completed.
     */
    private fun progressCard(orders: Int) = CNMenuPromoCardCustomerRewardsModel(
        "$orders of 5 orders",
        CustomerRewards(progressCards = listOf(CustomerRewardsProgress(numberOfQualifiedOrders = orders, orderThreshold = 5)))
    )

    /**
     * Only cards that are scrolled into view have holders. relayout runs the pending scroll, so
     * findViewHolderForAdapterPosition can find the card, and the !! fails if it cannot.
     */
    private fun CarouselView.card(position: Int): View {
        scrollToPosition(position)
        relayout(this)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun cardsShowTheirTextsAndForwardTapsWithTheCard() {
        val discount = CNMenuPromoCardDiscountModel("10% off", "Details", Discount())
        val reward = CNMenuPromoCardRestaurantRewardsModel("Every 5th order is free", RestaurantReward())
        val progress = progressCard(3)
        val model = CNMenuPromosCarouselModel(listOf(discount, reward, progress))
        // The outer list's only child is the carousel row itself, so the delegate's row view is
        // the CarouselView.
        val carousel = showInList(adapter, listOf(model)).getChildAt(0) as CarouselView

        ItemMenuPromoCardBinding.bind(carousel.card(0)).run {
            assertEquals("10% off", promoText.text.toString())
            assertEquals("Details", promoOverflowButton.text.toString())
            promoOverflowButton.performClick()
        }
        ItemMenuRestaurantrewardCardBinding.bind(carousel.card(1)).run {
            assertEquals("Every 5th order is free", rrText.text.toString())
            rrLearnmore.performClick()
            rrLearnmore.performClick() // too quick, ignored
        }
        ItemMenuRewardprogressCardBinding.bind(carousel.card(2)).run {
            assertEquals("3 of 5 orders", rpText.text.toString())
            assertTrue(rpProgress.isVisible && !rpIconCompleted.isVisible)
            // Progress and max come straight from the card: 3 qualified orders against a threshold
            // of 5.
            assertEquals(3 to 5, rpProgress.progress to rpProgress.max)
            rpLearnmore.performClick()
        }
        // There are three taps for three cards. The double tap on the reward card's learn-more
        // control counts once, and every report carries the parent carousel model.
        assertEquals(listOf(model to discount, model to reward, model to progress), clicks)
    }

    @Test
    fun completedProgressAndOverflowFollowTheirRulesAndARecycledCarouselReportsItsNewCards() {
        // Three lines in a two-line text: cut off, whatever the text measures.
        val longText = "Half price\non every pizza\nthis week"
        val first = CNMenuPromosCarouselModel(listOf(CNMenuPromoCardDiscountModel("5% off", "Details", Discount())))
        val list = showInList(adapter, listOf(first))
        val carousel = list.getChildAt(0) as CarouselView
        // A text that fits hides the overflow button.
        assertFalse(ItemMenuPromoCardBinding.bind(carousel.card(0)).promoOverflowButton.isVisible)

        val long = CNMenuPromoCardDiscountModel(longText, "Details", Discount())
        val completed = progressCard(5)
        val second = CNMenuPromosCarouselModel(listOf(long, completed))
        // Replacing the list rebinds the same carousel row instead of creating a new one, so a
        // stale binding would report the old model.
        adapter.updateList(listOf(second))
        relayout(list)
        // Read again from the list, because after updateList the child at index 0 is the rebound
        // carousel row.
        val recycled = list.getChildAt(0) as CarouselView
        ItemMenuPromoCardBinding.bind(recycled.card(0)).run {
            assertTrue(promoOverflowButton.isVisible)
            promoOverflowButton.performClick()
        }
        ItemMenuRewardprogressCardBinding.bind(recycled.card(1)).run {
            // At 5 of 5 orders, the completed icon takes the progress bar's place.
            assertTrue(rpIconCompleted.isVisible && !rpProgress.isVisible)
        }
        // The only tap in this test is paired with the new carousel model, which proves the
        // rebound row forwards its new cards.
        assertEquals(listOf<Pair<Any, Any>>(second to long), clicks)
    }
}
