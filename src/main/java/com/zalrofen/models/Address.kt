/*
 * An address model whose only own field is the optional client Meta.
 */
package com.zalrofen.models

class Address(var meta: Meta? = null) : BaseModel()
