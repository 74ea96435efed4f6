/*
 * Email, password and an integer type sent as authentication_type, plus optional client Meta.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

class Authentication(
    var email: String? = null,
    var password: String? = null,
    @Json(name = "authentication_type") var authenticationType: Int = 0,
    var meta: Meta? = null
) : BaseModel()
