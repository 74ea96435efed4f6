/*
 * Sealed, serializable marker shared by every card type shown in menu carousels.
 */
package com.garrero.models

import java.io.Serializable

sealed interface CNMenuCardModel : Serializable
