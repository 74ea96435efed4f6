/*
 * Asks Amplitude to start a session if one is needed at the current time, and logs view_screen
 * events naming the screen.
 */
package com.garrero.services.analytics

import com.amplitude.api.Amplitude
import org.json.JSONObject

object AmplitudeAnalytics {

    fun startSession() {
        Amplitude.getInstance().startNewSessionIfNeeded(System.currentTimeMillis())
    }

    fun viewScreen(screenName: String) {
        Amplitude.getInstance().logEvent("view_screen", JSONObject().put("screen_name", screenName))
    }
}
