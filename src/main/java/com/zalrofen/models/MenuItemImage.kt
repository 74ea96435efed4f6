/*
 * An item image holding only the cropped image URL, from cropped_url.
 */
package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

class MenuItemImage(
    @Json(name = "cropped_url") var croppedUrl: String? = null
) : Serializable
