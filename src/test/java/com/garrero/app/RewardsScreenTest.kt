/*
 * End-to-end Robolectric tests of the rewards screen. Each test resets ApiStandIn, sometimes signs
 * in before launching ParentActivity, and reads the screen through RewardsFragment's view. Helper
 * functions lay the list out at a fixed size and flatten each row and its stamp cards into one
 * string. The tests cover app start-up, the signed-in list and pull to refresh, the guest empty
 * state, and the opt-out dialog's success and server-error paths.
 */
package com.garrero.app

import android.app.AlertDialog.BUTTON_POSITIVE
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.modules.navBarMenu.rewards.RewardsFragment
import com.garrero.services.api.API
import com.garrero.services.navigation.ParentActivity
import com.garrero.stubs.api.ApiStandIn
import com.google.firebase.FirebaseApp
import com.mparticle.MParticle
import com.zalrofen.application.SharedApplication
import com.zalrofen.models.rewards.RewardsConsent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RewardsScreenTest {

    @Before
    fun setUp() = resetStandIn()

    private fun ParentActivity.rewardsView(): View = (top() as RewardsFragment).requireView()

    /**
     * A RecyclerView creates children only for rows that fit once it has been measured and laid
     * out. The exact 480 by 4000 size is tall enough for every row here to exist, so childCount
     * equals the number of items.
     */
    private fun View.list() = v<RecyclerView>(R.id.rewards_list).apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
    }

    private fun View.rowTexts(): List<String> = list().let { list ->
        (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            // Joins the title and address with " | ", then adds one " | text progress/max" part
            // per stamp card. For example, a card reading "2 of 5 stamps" with progress 2 of 5
            // adds " | 2 of 5 stamps 2/5", and a restaurant with no cards adds nothing.
            listOf(R.id.irrc_restaurant_title, R.id.irrc_restaurant_address).joinToString(" | ") {
                row.v<TextView>(it).text.toString()
            } + ((row.v<RecyclerView>(R.id.irrc_list)).let { stamps ->
                (0 until stamps.childCount).map { stamps.getChildAt(it) }.joinToString("") {
                    val bar = it.v<ProgressBar>(R.id.irrs_progress)
                    " | ${it.v<TextView>(R.id.irrs_text).text} ${bar.progress}/${bar.max}"
                }
            })
        }
    }

    @Test
    fun appStartsWithTheSdksOnTheRewardsScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Confirms that Robolectric started the manifest's application class, so the SDK checks
        // below test real start-up and not a default Application.
        assertTrue(app is MyApplication)
        assertFalse(FirebaseApp.getApps(app).isEmpty())
        assertNotNull(MParticle.getInstance())
        assertEquals("Yolk", SharedApplication.appInfo?.name)

        val activity = launch()
        // Rewards is the first destination of the nav graph.
        assertEquals(R.id.rewardsFragment, activity.navHost.navController.currentDestination?.id)
        assertEquals("Rewards", activity.rewardsView().v<TextView>(R.id.rewards_title).text.toString())
    }

    @Test
    fun signedInListShowsEachRestaurantWithProgressAndRefreshFetchesAgain() {
        // Signing in before launch lets the fragment's first fetch load the customer's list.
        signIn("ann@example.com", "pancakes1")
        val view = launch().rewardsView()
        idleUntil { view.list().childCount == 2 }
        assertEquals(
            listOf("Sunny Side Diner | 12 Main St | 2 of 5 stamps 2/5", "Hilltop Tacos | 4 Hill Rd"),
            view.rowTexts()
        )
        // isShown is false if the view or any of its ancestors is not visible.
        assertFalse(view.v<View>(R.id.rewards_empty_frame).isShown)

        // Another device opts out; pulling to refresh shows it.
        API.customer.updateRewardOptOut("cus_1", RewardsConsent("rst_2", false)).blockingGet()
        // Pulling to refresh is simulated by reading SwipeRefreshLayout's private mListener
        // through reflection and calling onRefresh directly. This runs the same handler a real
        // pull would, without any touch events.
        val swipe = view.v<SwipeRefreshLayout>(R.id.rewards_swipe)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Also waits for the spinner to stop, so the test does not pass on a list that is still in
        // the middle of refreshing.
        idleUntil { view.list().childCount == 1 && !swipe.isRefreshing }
        assertTrue(view.rowTexts().single().startsWith("Sunny Side Diner"))
    }

    @Test
    fun guestSeesTheEmptyState() {
        val view = launch().rewardsView()
        idleUntil { view.v<View>(R.id.rewards_empty_frame).visibility == View.VISIBLE }
        // A guest gets the empty frame in place of the list, not alongside it.
        assertEquals(View.GONE, view.v<View>(R.id.rewards_list).visibility)
    }

    private fun optOutOfFirstRow(view: View): AlertDialog {
        idleUntil { view.list().childCount == 2 }
        // Tapping the first row's opt-out control should open a confirmation dialog and not send
        // anything yet.
        view.list().getChildAt(0).v<View>(R.id.irrc_restaurant_optout).performClick()
        // ShadowDialog tracks the most recently shown dialog, which is how the test finds the
        // dialog the screen opened.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun optOutConfirmsWithTheNameInBoldAndSendsConsent() {
        signIn("ann@example.com", "pancakes1")
        val view = launch().rewardsView()
        val modal = optOutOfFirstRow(view)
        val message = modal.findViewById<TextView>(android.R.id.message)!!.text as Spanned
        // single() fails unless the message has exactly one bold span. Its range must cover
        // exactly the first row's restaurant name.
        val bold = message.getSpans(0, message.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals("Sunny Side Diner", message.subSequence(message.getSpanStart(bold), message.getSpanEnd(bold)).toString())

        // BUTTON_POSITIVE comes from android.app.AlertDialog, but it is the same constant that the
        // appcompat dialog uses.
        modal.getButton(BUTTON_POSITIVE).performClick()
        idleUntil { view.list().childCount == 1 }
        // The opted-out restaurant leaves the list, and the other restaurant is left as the only
        // row.
        assertTrue(view.rowTexts().single().startsWith("Hilltop Tacos"))
    }

    @Test
    fun optOutServerErrorShowsTheErrorModal() {
        signIn("ann@example.com", "pancakes1")
        val view = launch().rewardsView()
        val modal = optOutOfFirstRow(view)
        // Restarting ApiStandIn makes the next call fail with the server's error.
        ApiStandIn.start() // the stand-in restarts: the session is gone
        modal.getButton(BUTTON_POSITIVE).performClick()
        // The test waits until some dialog other than the confirmation is shown, which is the
        // error dialog.
        idleUntil { ShadowDialog.getLatestDialog() !== modal }
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sign in first", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A failed opt-out leaves both rows in place.
        assertEquals(2, view.list().childCount)
    }
}
