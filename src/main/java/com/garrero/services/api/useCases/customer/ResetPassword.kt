/*
 * Sets the fixed request fields, including authenticationType, on the authentication object in
 * place and returns the customer API's raw-body Single for the reset.
 */
package com.garrero.services.api.useCases.customer

import com.garrero.services.api.API
import com.zalrofen.models.Authentication
import com.zalrofen.models.Meta
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

object ResetPassword {

    fun execute(authentication: Authentication): Single<Response<ResponseBody>> {
        authentication.serverResponse = 7
        authentication.authenticationType = 1
        authentication.meta = Meta("android_v3")

        return API.customer.resetPassword(authentication)
    }

}
