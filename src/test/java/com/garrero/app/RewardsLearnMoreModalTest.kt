/*
 * Robolectric tests of the rewards learn-more modal. Each test resets ApiStandIn, launches
 * ParentActivity, navigates to the modal with a UI state bundle and waits until the dialog's view
 * exists. The tests check the texts and stamp images, the guest button leading to sign-in with a
 * server error and then success, ViewModel survival across activity recreation, dismissal when
 * signed in, and the terms link opening the web view with the manifest's URL.
 */
package com.garrero.app

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.request.Request
import com.garrero.R
import com.garrero.modules.loginSignup.LoginSignupDialogFragment
import com.garrero.modules.menu.rewardsLearnmoreModal.RewardsLearnMoreModalDialogFragment
import com.garrero.modules.navBarMenu.rewards.RewardsFragment
import com.garrero.modules.webViewDialog.WebViewContainerDialogFragment
import com.garrero.services.navigation.ParentActivity
import com.garrero.services.storage.MemoryStorage
import com.garrero.viewModels.RewardsLearnModalModalViewModel
import com.garrero.viewModels.RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsLearnMoreModalTest {
    /**
     * Replaced in rotationKeepsTheModalsViewModel, because that test needs an ActivityController
     * it can recreate.
     */
    private lateinit var activity: ParentActivity

    @Before
    fun setUp() {
        resetStandIn()
        activity = launch()
    }

    /**
     * isLogin, max and redeemed go straight into the UI state. Navigation commits on the main
     * looper, so the top fragment has no view until idleUntil has run that work.
     */
    private fun open(isLogin: Boolean = false, max: Int = 5, redeemed: Int = 2): View {
        val state = RewardsLearnMoreModalViewModelUIState("Header", "Primary", "Secondary", isLogin, max, redeemed)
        activity.navHost.navController.navigate(
            R.id.rewardsLearnMoreModalDialogFragment, RewardsLearnMoreModalDialogFragment.getBundle(state)
        )
        idleUntil { (activity.top() as? RewardsLearnMoreModalDialogFragment)?.view != null }
        return activity.top()!!.requireView()
    }

    /** The drawable each stamp was given to load, by name. */
    private fun stamps(modal: View): List<String> =
        modal.v<ConstraintLayout>(R.id.rewards_learnmore_modal_stamps_root).children.filterIsInstance<ImageView>().map { stamp ->
            val model = Regex("model=(\\d+)").find((stamp.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request).toString())!!
            // Each stamp keeps its Glide request in a view tag. The request's toString carries
            // "model=<resource id>", and the regex pulls out that id. The test then turns it into
            // the drawable's entry name without the shared prefix, so a stamp reads as, for
            // example, "green".
            stamp.resources.getResourceEntryName(model.groupValues[1].toInt()).removePrefix("photo_reward_stickercard_")
        }.toList()

    private fun click(view: View) {
        // Moving the main clock forward one second before each tap keeps a time-based click guard
        // such as setOnSafeClickListener's 600 ms window from dropping the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun showsTextsAndStampsEndingInTheRewardOrCompletedCard() {
        val modal = open()
        assertEquals(
            listOf("Header", "Primary", "Secondary", "Sounds good"),
            listOf(R.id.rewards_learnmore_modal_title, R.id.rewards_learnmore_modal_primary_text, R.id.rewards_learnmore_modal_secondary_text, R.id.rewards_learnmore_modal_button)
                .map { modal.v<TextView>(it).text.toString() }
        )
        // With max 5 and redeemed 2 there are five stamps: the first two are filled, the next two
        // are empty, and the last is the reward card. With redeemed 5 the first four are filled
        // and the last shows the completed card.
        assertEquals(listOf("green", "yellow", "empty", "empty", "rewardtext"), stamps(modal))

        // Closes the first modal so that the second open() finds the new one on top.
        activity.navHost.navController.popBackStack()
        assertEquals(listOf("green", "yellow", "pink", "green", "completed"), stamps(open(redeemed = 5)))
    }

    @Test
    fun guestCtaOpensSignInWhichShowsTheServerErrorThenCloses() {
        val modal = open(isLogin = true)
        assertEquals("Log in or sign up", modal.v<TextView>(R.id.rewards_learnmore_modal_button).text.toString())
        click(modal.v(R.id.rewards_learnmore_modal_button))
        idleUntil { (activity.top() as? LoginSignupDialogFragment)?.view != null }
        // The modal is gone from the nav host's fragments by the time the sign-in dialog is shown,
        // not just hidden behind it.
        assertTrue(activity.navHost.childFragmentManager.fragments.none { it is RewardsLearnMoreModalDialogFragment })

        val login = activity.top()!!.requireView()
        login.v<EditText>(R.id.login_signup_email).setText("ann@example.com")
        login.v<EditText>(R.id.login_signup_password).setText("waffles")
        click(login.v(R.id.login_signup_button))
        val error = login.v<TextView>(R.id.login_signup_error)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals("Wrong email or password", error.text.toString())
        // A failed sign-in must leave no user in MemoryStorage.
        assertNull(MemoryStorage.user)

        login.v<EditText>(R.id.login_signup_password).setText("pancakes1")
        click(login.v(R.id.login_signup_button))
        // After a correct password, both dialogs close and the rewards screen is on top again.
        idleUntil { activity.top() is RewardsFragment }
        assertEquals("cus_1", MemoryStorage.user?.id)
    }

    @Test
    fun rotationKeepsTheModalsViewModel() {
        // Builds its own activity instead of using the one from setUp, because recreate() is only
        // available on the controller.
        val controller = Robolectric.buildActivity(ParentActivity::class.java).setup()
        activity = controller.get()
        open()
        val before = ViewModelProvider(activity.top()!!)[RewardsLearnModalModalViewModel::class.java]
        // recreate() runs the same teardown and rebuild as a configuration change. The ViewModel
        // must be the same instance, not an equal one, so assertSame is used.
        activity = controller.recreate().get()
        idleUntil { (activity.top() as? RewardsLearnMoreModalDialogFragment)?.view != null }
        assertSame(before, ViewModelProvider(activity.top()!!)[RewardsLearnModalModalViewModel::class.java])
    }

    @Test
    fun signedInCtaDismisses() {
        click(open().v(R.id.rewards_learnmore_modal_button))
        idleUntil { activity.top() is RewardsFragment }
    }

    @Test
    fun termsOpenTheWebViewWithTheManifestsUrl() {
        // resetStandIn clears the manifest, so the test waits for the app to fetch it again.
        // Without the manifest the terms link would have no URL to open.
        idleUntil { MemoryStorage.manifest != null }
        val terms = open().v<TextView>(R.id.rewards_learnmore_modal_terms)
        val text = terms.text as Spanned
        // single() also checks that the terms text has exactly one link. Calling the span's
        // onClick directly stands in for a tap on it.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(terms)
        idleUntil { (activity.top() as? WebViewContainerDialogFragment)?.view != null }
        val web = activity.top()!!.requireView()
        assertEquals("Reward Terms", web.v<TextView>(R.id.web_view_container_title).text.toString())
        // The loaded URL is read from Robolectric's ShadowWebView, because no page is actually
        // fetched.
        assertEquals("https://example.com/rewards/terms", shadowOf(web.v<WebView>(R.id.web_view_container_web)).lastLoadedUrl)
    }
}
