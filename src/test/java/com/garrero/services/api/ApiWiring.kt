package com.garrero.services.api

import com.garrero.R
import com.garrero.services.api.jsonAdapters.OrderDirectJsonFactoryAdapter
import com.garrero.services.storage.MemoryStorage
import com.garrero.services.utils.AppUtils
import com.garrero.stubs.api.ApiStandIn
import com.zalrofen.models.Authentication
import com.zalrofen.models.User
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import org.robolectric.RuntimeEnvironment

/**
 * Starts the API stand-in with fresh data (unless told not to) and wires API as MyApplication
 * does, as a guest. baseUrl replaces the garrero_baseurl setting.
 */
fun wireApi(baseUrl: String? = null, freshData: Boolean = true) {
    if (freshData) ApiStandIn.start()
    val appContext = RuntimeEnvironment.getApplication()
    val cookieManager = CookieManager()
    val apiManager = ApiManager(
        appContext,
        baseUrl ?: appContext.getString(R.string.garrero_baseurl),
        AppUtils.getUserAgent(appContext),
        false,
        cookieManager,
        jsonAdapterFactory = OrderDirectJsonFactoryAdapter()
    )
    API.initApi(appContext, apiManager, cookieManager)
    MemoryStorage::class.java.getDeclaredField("signedInUser").apply { isAccessible = true }.set(null, null)
    MemoryStorage.selectedRestaurant = null
}

fun signIn(email: String = "ann@example.com", password: String = "pancakes1"): User =
    API.customer.signIn(Authentication(email, password)).blockingGet().body()!!.also { MemoryStorage.setUser(it) }
