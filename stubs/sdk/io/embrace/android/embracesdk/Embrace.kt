// Stand-in for the Embrace SDK (not served by Maven Central): only the members EmbraceUtils calls.
// It keeps the linked user and the views that are open, and logs them, instead of reporting them.
package io.embrace.android.embracesdk

import timber.log.Timber

class Embrace private constructor() {
    private var userIdentifier: String? = null
    private val openViews = mutableSetOf<String>()

    fun setUserIdentifier(userId: String?) {
        userIdentifier = userId
    }

    fun startView(name: String): Boolean = openViews.add(name).also { Timber.d("view $name started for $userIdentifier") }

    fun endView(name: String): Boolean = openViews.remove(name)

    companion object {
        private val instance = Embrace()

        @JvmStatic
        fun getInstance(): Embrace = instance
    }
}
