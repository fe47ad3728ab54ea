/*
 * Builds its layout in code, with a horizontal progress bar on top and a web view filling the
 * rest. The web view loads the URL extra once, at creation.
 */
package com.navercorp.nng.android.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

/** A page outside the lounge (the "URL" extra) in a plain in-app browser with a progress bar. */
class InAppBrowserActivity : Activity() {
    lateinit var mWebviewProgressbar: ProgressBar
    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebviewProgressbar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this web view instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = ProgressChromeClient(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(mWebviewProgressbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Height 0 with weight 1 gives the web view all the height that the progress bar
            // leaves.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Without the URL extra nothing is loaded and the page stays blank.
        intent.getStringExtra("URL")?.let { webView.loadUrl(it) }
    }

}
