package com.zalrofen.services.extensions

import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import android.widget.TextView

private const val SAFE_CLICK_INTERVAL_MS = 600L

/**
 * Runs block on a click, but ignores a click that follows the last one handled too quickly.
 */
fun View.setOnSafeClickListener(block: (View) -> Unit) {
    var lastClickAt = -SAFE_CLICK_INTERVAL_MS
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt >= SAFE_CLICK_INTERVAL_MS) {
            lastClickAt = now
            block(view)
        }
    }
}

/**
 * True when the laid out text is cut off with an ellipsis; false before layout.
 */
val TextView.isEllipsized: Boolean
    get() = layout?.let { layout -> (0 until layout.lineCount).any { layout.getEllipsisCount(it) > 0 } } ?: false

fun TextView.enableUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
