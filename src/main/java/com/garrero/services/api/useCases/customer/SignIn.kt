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

/**
 * Signs a customer in with email and password, and starts the session the way ChangePassword does.
 */
object SignIn {

    fun execute(emailAuthentication: Authentication): Single<Response<User>> {
        emailAuthentication.meta = Meta("android_v3")

        return API.customer.signIn(emailAuthentication).map { response ->
            response.body()?.apply {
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

            response
        }
    }
}
