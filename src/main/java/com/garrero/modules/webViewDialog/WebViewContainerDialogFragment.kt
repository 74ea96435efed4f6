/*
 * Shows a full-screen dialog with a title and a WebView, configured entirely by the arguments that
 * getBundle builds. Those arguments are the title, the URL, whether to close after loading, and
 * whether to clear the status bar color. onViewCreated fills in the title and starts the load.
 * onStart sizes the window each time the dialog starts.
 */
package com.garrero.modules.webViewDialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.garrero.R
import com.garrero.services.navigation.BaseDialogFragment

/**
 * Shows a title and loads a URL in a WebView; closes itself once the page has loaded when asked to.
 */
class WebViewContainerDialogFragment : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_fragment_web_view_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<TextView>(view, R.id.web_view_container_title).text = bundle.getString(titleKey)
        ViewCompat.requireViewById<WebView>(view, R.id.web_view_container_web).apply {
            // The client is installed before loadUrl so that the first page's finish is reported.
            // onPageFinished can fire more than once, so with the dismiss flag set the dialog
            // closes on the first call.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (bundle.getBoolean(dismissKey)) getNavController()?.popBackStack()
                }
            }
            loadUrl(bundle.getString(urlKey).orEmpty())
        }
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the dialog's window exists, so the dialog fills the
        // screen. getBoolean gives false for a missing flag, which leaves the status bar color as
        // it was.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        if (bundle.getBoolean(transparentStatusBarKey)) dialog?.window?.statusBarColor = Color.TRANSPARENT
    }

    /**
     * getBundle and the bundle reads above share these keys, so a renamed key must change in both
     * places.
     */
    companion object {
        private const val titleKey = "title"
        private const val urlKey = "urlString"
        private const val dismissKey = "shouldDismissOnWebViewFinished"
        private const val transparentStatusBarKey = "isTransparentStatusBar"

        fun getBundle(
            title: String,
            urlString: String,
            shouldDismissOnWebViewFinished: Boolean,
            isTransparentStatusBar: Boolean
        ): Bundle = bundleOf(
            titleKey to title,
            urlKey to urlString,
            dismissKey to shouldDismissOnWebViewFinished,
            transparentStatusBarKey to isTransparentStatusBar
        )
    }
}
