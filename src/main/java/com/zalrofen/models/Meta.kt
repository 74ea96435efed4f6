package com.zalrofen.models

import com.zalrofen.application.SharedApplication
import java.io.Serializable

/**
 * Client details sent with a request; written by MetaJsonAdapter. The app info defaults to the
 * shared one.
 */
class Meta(
    var clientType: String? = null,
    var partnerStackId: String? = null,
    var pushNotification: PushNotification? = null,
    var appInfo: AppInfo? = SharedApplication.appInfo,
    var marketplace: MarketPlace? = null
) : Serializable
