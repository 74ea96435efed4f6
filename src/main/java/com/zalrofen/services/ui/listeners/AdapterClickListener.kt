package com.zalrofen.services.ui.listeners

import android.view.View

/**
 * Receives the clicks of a list's rows. A row of a carousel reports the carousel and its card.
 */
interface AdapterClickListener {

    fun onClick(v: View, position: Int)

    fun onCarouselItemClick(v: View, carousel: Any, item: Any) {}
}
