/*
 * Reorder model on BaseModel: meta defaults to Meta("android_v3"), and shoppingCart stays null
 * until assigned.
 */
package com.garrero.models

import com.zalrofen.models.BaseModel
import com.zalrofen.models.Meta
import com.zalrofen.models.ShoppingCart

open class ReorderShoppingCart(
	var meta: Meta = Meta("android_v3"),
	var shoppingCart: ShoppingCart? = null
) : BaseModel()
