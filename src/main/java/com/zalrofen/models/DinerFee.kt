package com.zalrofen.models

/**
 * A fee charged to the diner, read by DinerFeeJsonAdapter.
 */
class DinerFee(
    var name: String? = null,
    var amount: Double? = null
) : BaseModel()
