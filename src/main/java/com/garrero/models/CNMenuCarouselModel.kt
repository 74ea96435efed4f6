/*
 * Sealed, serializable carousel contract; each implementation exposes its cards through items.
 */
package com.garrero.models

import java.io.Serializable

sealed interface CNMenuCarouselModel : Serializable {

    val items: List<CNMenuCardModel>
}
