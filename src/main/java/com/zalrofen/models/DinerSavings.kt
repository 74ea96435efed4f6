/*
 * A savings model holding one nullable amount besides BaseModel's inherited fields.
 */
package com.zalrofen.models

class DinerSavings(var amount: Double? = null) : BaseModel()
