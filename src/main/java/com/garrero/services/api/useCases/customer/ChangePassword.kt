/*
 * Sends a password change and, when the returned user has an id, starts a session from it. The
 * session start stores the user, persists cookies and gives the id to the analytics and tracking
 * calls.
 */
package com.garrero.services.api.useCases.customer

import com.amplitude.api.Amplitude
import com.garrero.services.analytics.MParticleAnalytics
import com.garrero.services.api.API
import com.garrero.services.embrace.EmbraceUtils
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.Authentication
import com.zalrofen.models.Meta
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response
import siftscience.android.Sift

object ChangePassword {

    fun execute(emailAuthentication: Authentication): Single<Response<User>> {
        emailAuthentication.serverResponse = 20
        emailAuthentication.meta = Meta("android_v3")

        // This runs inside map, so it happens only on subscription; an error response has no body,
        // so it starts no session.
        return API.customer.changePassword(emailAuthentication).map { response ->
            response.body()?.startSession()

            response
        }
    }

}

/** Starts the session for the user a call returned; SignIn finishes the same way. */
internal fun User.startSession() {
    // With a null id nothing here runs: no user is stored and no cookies are persisted.
    id?.also {
        serverResponse = 1
        MemoryStorage.setUser(this)
        API.cookieManager.persistCookies()
        Amplitude.getInstance().userId = it
        MParticleAnalytics.login(this)
        Sift.setUserId(it)
        EmbraceUtils.linkUser(this)
    }
}
