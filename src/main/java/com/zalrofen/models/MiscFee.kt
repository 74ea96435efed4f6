/*
 * A fee model with only inherited fields, also the element type of an order's credits.
 */
package com.zalrofen.models

class MiscFee : BaseModel()
