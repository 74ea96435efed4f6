package com.zalrofen.models

import java.io.Serializable

/**
 * Name and version of the running app, sent inside meta as app_info.
 */
class AppInfo(appName: String? = null, appVersion: String? = null) : Serializable {
    var name: String? = appName
    var version: String? = appVersion
}
