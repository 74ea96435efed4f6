package com.zalrofen.services.api.managers

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

/**
 * Builds the app's Moshi (the given factory first, Kotlin reflection last), its OkHttp client and
 * the Retrofit instance for one base URL. Every request carries the user agent, the cookie manager
 * is the cookie jar, and the cookies it kept from the last run are restored here.
 * @param isLoggingEnabled logs each request's method and URL
 */
class ApiManager(
    context: Context,
    baseUrl: String,
    userAgent: String,
    isLoggingEnabled: Boolean,
    cookieManager: CookieManager,
    jsonAdapterFactory: JsonAdapter.Factory? = null,
) {

    val moshi: Moshi = Moshi.Builder()
        .apply { jsonAdapterFactory?.let { add(it) } }
        .add(KotlinJsonAdapterFactory())
        .build()

    val retrofit: Retrofit

    init {
        cookieManager.restoreCookies(context)

        val client = OkHttpClient.Builder()
            .cookieJar(cookieManager)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("User-Agent", userAgent).build()
                if (isLoggingEnabled) Timber.d("%s %s", request.method, request.url)
                chain.proceed(request)
            }
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
