/*
 * A payment method carrying optional client Meta and an Address.
 */
package com.zalrofen.models

class PaymentMethod(
    var meta: Meta? = null,
    var address: Address? = null
) : BaseModel()
