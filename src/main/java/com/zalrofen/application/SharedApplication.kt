package com.zalrofen.application

import com.zalrofen.models.AppInfo

/**
 * What the library needs to know about the app that hosts it; set once at start.
 */
object SharedApplication {
    var appType: Int = 0
        private set
    var appInfo: AppInfo? = null
        private set

    fun initialize(appType: Int, appInfo: AppInfo) {
        this.appType = appType
        this.appInfo = appInfo
    }
}
