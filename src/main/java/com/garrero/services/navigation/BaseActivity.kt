/*
 * Keeps a list of fragments and forwards each legacy activity result to them after the activity's
 * own handling. A fragment already in the list is not added twice, and it gets results until it
 * unregisters.
 */
package com.garrero.services.navigation

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Hands activity results on to the fragments and dialogs that registered for them.
 */
open class BaseActivity : AppCompatActivity() {
    private val resultFragments = mutableListOf<Fragment>()

    fun registerFragmentForOnActivityResult(fragment: Fragment) {
        if (fragment !in resultFragments) resultFragments.add(fragment)
    }

    fun unregisterFragmentForOnActivityResult(fragment: Fragment) {
        resultFragments.remove(fragment)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Iterates over a copy, so a fragment can unregister inside its callback without a
        // concurrent modification error.
        resultFragments.toList().forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
