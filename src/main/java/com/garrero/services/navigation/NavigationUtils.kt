/*
 * Passes results back along the navigation back stack. The sender writes a success flag and a
 * vararg payload into the previous entry's SavedStateHandle. When the receiver is shown again, it
 * takes them from its current entry. A null controller or entry turns both the write and the check
 * into no-ops.
 */
package com.garrero.services.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Results travel between destinations through the saved state of their back stack entries.
 */
object NavigationUtils {
    private const val successKey = "navigationSuccess"
    private const val dataKey = "navigationData"

    fun getNavOption(): NavOptions = NavOptions.Builder().build()

    fun updatePreviousStackEntry(navController: NavController?, successStatus: Boolean, vararg data: Any) {
        updateStackEntry(navController?.previousBackStackEntry, successStatus, *data)
    }

    fun updateStackEntry(stackEntry: NavBackStackEntry?, successStatus: Boolean, vararg data: Any) {
        stackEntry?.savedStateHandle?.apply {
            set(dataKey, data)
            set(successKey, successStatus)
        }
    }

    /** Hands a result left for the current entry to [onChange] once, then clears it. */
    fun checkForSaveStateChanges(navController: NavController?, onChange: (Boolean, Array<out Any>) -> Unit) {
        val handle = navController?.currentBackStackEntry?.savedStateHandle ?: return
        // The success flag gates delivery: without it the stored data is left alone, and once it
        // is removed a second check finds nothing.
        val success = handle.remove<Boolean>(successKey) ?: return
        onChange(success, handle.remove<Array<out Any>>(dataKey) ?: emptyArray())
    }
}

/**
 * Returns null instead of throwing IllegalArgumentException when the destination is not on the
 * back stack.
 */
fun NavController.safeGetBackStackEntry(destinationId: Int): NavBackStackEntry? =
    try {
        getBackStackEntry(destinationId)
    } catch (e: IllegalArgumentException) {
        null
    }
