package com.navercorp.nng.android.sdk.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.feed2.WebViewClientListener
import app.navigation.BaseFragment

/** A lounge web page in the SDK popup: the URL comes as the fragment's data. */
class WebViewFragment(context: Activity) : BaseFragment(context) {
    override val tagName: String
        get() = "WebViewFragment"

    lateinit var webView: WebView
    var webViewReady = false
    var pageFinishedListener: WebViewClientListener? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun createView(inflater: LayoutInflater): View {
        webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                pageFinishedListener?.onPageStarted(view, url)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                pageFinishedListener?.onPageFinished(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                pageFinishedListener?.onProgressChanged(view, newProgress, view.hasFocus())
            }
        }
        webViewReady = true
        return webView
    }

    override fun onEvent(data: Any?) {
        if (data is String) webView.loadUrl(data)
    }
}
