/*
 * Holds the service proxies, the Moshi instance and the cookie manager as process-wide values that
 * only initApi can assign. initApi must run before any of them is read; an earlier read throws
 * UninitializedPropertyAccessException.
 */
package com.garrero.services.api

import android.content.Context
import com.squareup.moshi.Moshi
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager

/**
 * The app's API services, set up once by initApi from the app's ApiManager and its cookie manager.
 */
object API {

    lateinit var customer: CustomerService
        private set
    lateinit var restaurant: RestaurantService
        private set
    lateinit var manifest: ManifestService
        private set
    lateinit var moshi: Moshi
        private set
    lateinit var cookieManager: CookieManager
        private set

    @Suppress("UNUSED_PARAMETER")
    fun initApi(context: Context, apiManager: ApiManager, cookieManager: CookieManager) {
        // Each create builds a proxy for its interface; calling initApi again replaces all five
        // values.
        customer = apiManager.create(CustomerService::class.java)
        restaurant = apiManager.create(RestaurantService::class.java)
        manifest = apiManager.create(ManifestService::class.java)
        moshi = apiManager.moshi
        this.cookieManager = cookieManager
    }
}
