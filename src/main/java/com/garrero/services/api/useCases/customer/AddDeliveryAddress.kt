/*
 * Stamps the address in place with client metadata and a fixed numeric field, then returns the
 * customer API's Single that adds it for the user.
 */
package com.garrero.services.api.useCases.customer

import com.garrero.services.api.API
import com.zalrofen.models.Address
import com.zalrofen.models.Meta
import io.reactivex.Single
import retrofit2.Response

object AddDeliveryAddress {

    fun execute(userId: String, address: Address): Single<Response<Address>> {
        address.serverResponse = 19
        address.meta = Meta("android_v3")

        return API.customer.addDeliveryAddress(userId, address)
    }

}
