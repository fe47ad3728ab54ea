package com.navercorp.nng.android.sdk.ui.webkit

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.feed2.WebChromeHandler

/** A WebView that keeps its WebChromeHandler, so VideoBridge can leave full-screen video when the page's video ends. */
class VideoEnabledWebView(context: Context) : WebView(context) {
    var webChromeHandler: WebChromeHandler? = null

    override fun setWebChromeClient(client: WebChromeClient?) {
        if (client is WebChromeHandler) webChromeHandler = client
        super.setWebChromeClient(client)
    }
}
