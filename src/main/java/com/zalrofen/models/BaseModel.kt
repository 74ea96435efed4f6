package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Base of the models: an id, the request code the app stamps on what it sends, and the server's
 * errors. Serializable so that models can be deep-cloned and kept in bundles.
 */
open class BaseModel : Serializable {
    var id: String? = null
    @Json(name = "server_response") var serverResponse: Int = 0
    var errors: List<Error>? = null
}
