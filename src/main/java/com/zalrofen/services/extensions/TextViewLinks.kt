package com.zalrofen.services.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** A part of a TextView's text that becomes a link; [onClick] runs when it is tapped. */
class TextViewLinks(val textToColor: String, val isUnderline: Boolean, val onClick: (View) -> Unit)

/** Turns the first occurrence of each link's text into a tappable link in the link colour. */
fun TextView.makeLinks(vararg links: TextViewLinks) {
    val spannable = SpannableString(text)
    links.forEach { link ->
        val start = text.indexOf(link.textToColor)
        if (start == -1) return@forEach
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = link.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = link.isUnderline
            }
        }, start, start + link.textToColor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}
