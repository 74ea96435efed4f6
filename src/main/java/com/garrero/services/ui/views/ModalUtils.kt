/*
 * Builds an AlertDialog and shows it at once. A non-null spannable message is used in place of the
 * plain one, and the positive button runs the optional callback. The negative button appears only
 * when its text is given.
 */
package com.garrero.services.ui.views

import android.content.Context
import androidx.appcompat.app.AlertDialog

object ModalUtils {

    /** Shows an information modal; the second button, when given, only closes it. */
    fun displayInfoModal(
        context: Context,
        title: String,
        message: String? = null,
        spannableMessage: CharSequence? = null,
        firstButtonText: String,
        secondButtonText: String? = null,
        firstButtonClick: (() -> Unit)? = null
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(spannableMessage ?: message)
        .setPositiveButton(firstButtonText) { _, _ -> firstButtonClick?.invoke() }
        .apply { secondButtonText?.let { setNegativeButton(it, null) } }
        .show()
}
