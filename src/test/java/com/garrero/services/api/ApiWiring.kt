package com.garrero.services.api

import com.garrero.R
import com.garrero.app.signOut
import com.garrero.services.api.jsonAdapters.OrderDirectJsonFactoryAdapter
import com.garrero.services.utils.AppUtils
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import org.robolectric.RuntimeEnvironment

/**
 * Wires API again as MyApplication does on the app's next start, as a guest. baseUrl replaces the
 * garrero_baseurl setting.
 */
fun restartApi(baseUrl: String? = null) {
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
    signOut()
}
