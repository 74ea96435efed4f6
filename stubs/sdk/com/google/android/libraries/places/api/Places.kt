// Stand-in for the Google Places SDK (its served versions do not fit this build): only
// Places.initialize(Context, String), which MyApplication calls. It keeps the key for the app's run.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
