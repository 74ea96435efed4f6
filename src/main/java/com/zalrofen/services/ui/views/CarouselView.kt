/*
 * Turns RecyclerView into a horizontal strip in which PagerSnapHelper settles one card into place
 * after each drag or fling. setCurrentPage either jumps straight to an adapter position or scrolls
 * to it with animation.
 */
package com.zalrofen.services.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list that pages through its cards one at a time.
 */
class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        // Attaching a second snap helper to the same view would throw, so this must stay the only
        // place one is attached.
        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun setCurrentPage(page: Int, smoothScroll: Boolean) {
        if (smoothScroll) smoothScrollToPosition(page) else scrollToPosition(page)
    }
}
