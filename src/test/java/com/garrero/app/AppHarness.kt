package com.garrero.app

import android.os.Looper
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.garrero.R
import com.garrero.services.api.useCases.customer.SignIn
import com.garrero.services.navigation.ParentActivity
import com.garrero.services.storage.MemoryStorage
import com.garrero.stubs.api.ApiStandIn
import com.zalrofen.models.Authentication
import com.zalrofen.models.User
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Fresh stand-in data, a guest session and no manifest until the app fetches it. */
fun resetStandIn() {
    ApiStandIn.start()
    signOut()
    MemoryStorage::class.java.getDeclaredField("appManifest").apply { isAccessible = true }.set(null, null)
}

/** MemoryStorage outlives the test's application, and the app itself never signs out. */
fun signOut() {
    MemoryStorage::class.java.getDeclaredField("signedInUser").apply { isAccessible = true }.set(null, null)
}

/** Signs in through the app's SignIn use case. */
fun signIn(email: String = "ann@example.com", password: String = "pancakes1"): User =
    SignIn.execute(Authentication(email, password)).blockingGet().body()!!

/** The launcher as the manifest starts it, after MyApplication. */
fun launch(): ParentActivity = Robolectric.buildActivity(ParentActivity::class.java).setup().get()

/** Runs the main looper until [done] holds; the app's calls answer on background threads. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

val ParentActivity.navHost: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.parent_nav_host) as NavHostFragment

/** The fragment or dialog the nav graph shows on top. */
fun ParentActivity.top(): Fragment? = navHost.childFragmentManager.fragments.lastOrNull()

inline fun <reified T : View> View.v(id: Int): T = ViewCompat.requireViewById(this, id)
