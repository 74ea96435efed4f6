/*
 * Stamps a payment method with fixed request fields and sends it to the customer API, returning
 * that Single unchanged.
 */
package com.garrero.services.api.useCases.customer

import com.garrero.services.api.API
import com.zalrofen.models.Meta
import com.zalrofen.models.PaymentMethod
import io.reactivex.Single
import retrofit2.Response

object AddCreditCard {

    fun execute(
        userId: String,
        card: PaymentMethod
    ): Single<Response<PaymentMethod>> {
        card.meta = Meta("android_v3")
        // The card is changed in place, and its address is stamped only when one is present.
        card.address?.serverResponse = 12
        card.serverResponse = 12

        return API.customer.addCreditCard(userId, card)
    }

}
