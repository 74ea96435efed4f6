/*
 * Base for layout-backed fragments: once the view exists it looks up the navigation controller and
 * reports the screen to Crashlytics, Amplitude and Embrace, and it ends the Embrace view when the
 * view is destroyed. screenName is read at both points, so it should not change in between.
 */
package com.garrero.services.navigation

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.garrero.services.analytics.AmplitudeAnalytics
import com.garrero.services.embrace.EmbraceUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    open var screenName: String = ""
    open var statusBarColor: Int? = null
    protected var navController: NavController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findNavController throws when the fragment is outside a navigation host; the error is
        // logged and navController stays null.
        try {
            navController = findNavController()
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Crashlytics gets the class name, not screenName, which defaults to empty.
        FirebaseCrashlytics.getInstance().setCustomKey("Screen Selected", javaClass.simpleName)
        AmplitudeAnalytics.viewScreen(screenName)
        EmbraceUtils.viewScreen(screenName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EmbraceUtils.exitScreen(screenName)
    }

    companion object {
        const val screenNameKey = "sKey"
    }
}
