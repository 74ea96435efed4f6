/*
 * Runs one-time process startup in onCreate, before any activity is created. It stores the
 * application context, builds an ApiManager and hands it to API together with the same
 * CookieManager instance. It then initializes Places, Amplitude, ThreeTen date support, Firebase
 * and Crashlytics keys, SharedApplication and mParticle, one after another.
 */
package com.garrero.application

import android.app.Application
import android.content.Context
import com.amplitude.api.Amplitude
import com.garrero.R
import com.garrero.services.analytics.AmplitudeAnalytics
import com.garrero.services.analytics.MParticleAnalytics
import com.garrero.services.api.API
import com.garrero.services.api.jsonAdapters.OrderDirectJsonFactoryAdapter
import com.garrero.services.utils.AppUtils
import com.zalrofen.application.SharedApplication
import com.zalrofen.models.AppInfo
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.google.android.libraries.places.api.Places
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import timber.log.Timber

class MyApplication : Application() {

    companion object {
        /**
         * Set only in onCreate and readable from anywhere after that; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first because the ApiManager constructor, API.initApi and Amplitude
        // initialization below all take appContext.
        MyApplication.appContext = applicationContext

        // One instance is passed to both ApiManager and API.initApi, so both work with the same
        // cookie manager object.
        val cookieManager = CookieManager()
        val apiManager = ApiManager(
            appContext,
            getString(R.string.garrero_baseurl),
            AppUtils.getUserAgent(appContext),
            false,
            cookieManager,
            jsonAdapterFactory = OrderDirectJsonFactoryAdapter()
        )
        API.initApi(appContext, apiManager, cookieManager)
        Places.initialize(this, resources.getString(R.string.google_maps_key))
        // 30 * 60 * 1000 = 1,800,000 ms, so a gap shorter than 30 minutes continues the current
        // session; set before initialize below.
        Amplitude.getInstance().setMinTimeBetweenSessionsMillis(30 * 60 * 1000L)
        Amplitude.getInstance().trackSessionEvents(true)
        Amplitude.getInstance()
            .initialize(appContext, getString(R.string.amplitude_key))
            .enableForegroundTracking(this)
        AndroidThreeTen.init(this)

        com.google.firebase.FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCustomKey("version", "release")
        FirebaseCrashlytics.getInstance().setCustomKey("package", "com.garrero.yolk")
        AmplitudeAnalytics.startSession()

        SharedApplication.initialize(2, AppInfo(appName = "Yolk", appVersion = "3.18.0"))
        MParticleAnalytics.initialize(this)
    }

    private fun logToken(token: String) {
        Timber.e("TOKEN -> $token")
    }
}
