/*
 * A user with an email; its inherited id is what EmbraceUtils.linkUser sends.
 */
package com.zalrofen.models

class User(var email: String? = null) : BaseModel()
