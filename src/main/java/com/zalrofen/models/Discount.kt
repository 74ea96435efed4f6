/*
 * A discount whose text is read from and written to description_text.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

class Discount(
    @Json(name = "description_text") var descriptionText: String? = null
) : BaseModel()
