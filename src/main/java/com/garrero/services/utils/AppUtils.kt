package com.garrero.services.utils

import android.content.Context
import android.os.Build
import com.garrero.R

object AppUtils {

    /**
     * The user agent sent with every API request: app name and version, then the Android release
     * and device model.
     */
    fun getUserAgent(context: Context): String {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return "${context.getString(R.string.app_name)}/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
