package com.zalrofen.services.api.managers

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The API client's cookie jar. Cookies are kept in memory; persistCookies() writes them, session
 * cookies included, to SharedPreferences, and restoreCookies(context) brings them back on the next
 * start.
 */
class CookieManager : CookieJar {

    private val cookies = mutableListOf<Cookie>()
    private var preferences: SharedPreferences? = null

    @Synchronized
    fun restoreCookies(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        preferences?.getStringSet(COOKIES_KEY, null)?.forEach { line ->
            // Each line is the cookie's domain, a tab, then the cookie as a Set-Cookie header value
            val (domain, header) = line.split('\t', limit = 2)
            Cookie.parse("http://$domain/".toHttpUrl(), header)?.let { saveCookie(it) }
        }
    }

    @Synchronized
    fun persistCookies() {
        preferences?.edit()
            ?.putStringSet(COOKIES_KEY, cookies.map { "${it.domain}\t$it" }.toSet())
            ?.apply()
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { saveCookie(it) }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        cookies.removeAll { it.expiresAt < System.currentTimeMillis() }
        return cookies.filter { it.matches(url) }
    }

    // A cookie replaces the one with the same name, domain and path
    private fun saveCookie(cookie: Cookie) {
        cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
        cookies.add(cookie)
    }

    private companion object {
        const val PREFERENCES_NAME = "api_cookies"
        const val COOKIES_KEY = "cookies"
    }
}
