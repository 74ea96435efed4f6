package com.garrero.services.api.useCases.customer

import com.garrero.services.api.API
import com.zalrofen.models.Address
import com.zalrofen.models.Meta
import io.reactivex.Single
import retrofit2.Response

object UpdateDeliveryAddress {

    /**
     * Both branches send the same changed address, so serverResponse and meta apply to add and
     * update alike.
     */
    fun execute(userId: String, address: Address): Single<Response<Address>> {
        address.serverResponse = 19
        address.meta = Meta("android_v3")

        // Without an id the address is new, so it is added instead
        return ((address.id?.let { API.customer.updateDeliveryAddress(userId, it, address) })
            ?: API.customer.addDeliveryAddress(userId, address))
    }

}
