package com.zalrofen.models

import java.io.Serializable

/**
 * One error the server reports, as in `errors: [{message}]`.
 */
class Error(var message: String? = null) : Serializable
