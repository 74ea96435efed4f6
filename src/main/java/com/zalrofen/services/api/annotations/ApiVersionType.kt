package com.zalrofen.services.api.annotations

/**
 * Versions of the API that the app can use
 */
enum class ApiVersionType(val versionNumber: String) {
    /**
     * V3 of the API
     */
    default_("3.0"),

    /**
     * V4 of the API
     */
    v4("4.0"),

    /**
     * V5 of the API
     */
    v5("5.0"),

    /**
     * V6 of the API
     */
    v6("6.0")
}
