/*
 * Navigation requests: open a graph by id, go back, return to root, or pop to a named destination.
 */
package com.garrero.services.navigation

sealed interface NavigationRoutes {
    data class GoToScreen(val graphId : Int) : NavigationRoutes
    sealed class Dismiss: NavigationRoutes {

        object GoBack : Dismiss()
        object GoBackToRoot : Dismiss()

        data class PopupTo(
            val popUpTo: String,
            val isInclusive: Boolean = false
        ) : Dismiss()
    }

}
