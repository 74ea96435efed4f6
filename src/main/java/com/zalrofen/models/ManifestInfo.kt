/*
 * Manifest model; rewardsTermsUrl maps to the JSON key rewards_terms_url.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

class ManifestInfo(
    @Json(name = "rewards_terms_url") var rewardsTermsUrl: String? = null
) : BaseModel()
