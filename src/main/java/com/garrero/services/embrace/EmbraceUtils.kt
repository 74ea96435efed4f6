/*
 * Sends the user's id and paired screen start and end events to the Embrace SDK; one screen name
 * must open and close each view.
 */
package com.garrero.services.embrace

import com.zalrofen.models.User
import io.embrace.android.embracesdk.Embrace

object EmbraceUtils {

    fun linkUser(user: User) {
        Embrace.getInstance().setUserIdentifier(user.id)
    }

    fun viewScreen(screenName: String) {
        Embrace.getInstance().startView(screenName)
    }

    fun exitScreen(screenName: String) {
        Embrace.getInstance().endView(screenName)
    }
}
