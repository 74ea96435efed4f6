package com.garrero.services.api.useCases.customer

import com.garrero.services.api.API
import com.zalrofen.models.Authentication
import com.zalrofen.models.Meta
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response

/**
 * Signs a customer in with email and password, and starts the session as ChangePassword does.
 */
object SignIn {

    fun execute(emailAuthentication: Authentication): Single<Response<User>> {
        emailAuthentication.meta = Meta("android_v3")

        return API.customer.signIn(emailAuthentication).map { response ->
            response.body()?.startSession()

            response
        }
    }
}
