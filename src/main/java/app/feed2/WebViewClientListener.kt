package app.feed2

import android.webkit.WebView

/** Told of a web page's loading: the popup refreshes its back button when a page finishes. */
interface WebViewClientListener {
    fun onPageStarted(webView: WebView, url: String?)
    fun onPageFinished(webView: WebView, url: String?)
    fun onProgressChanged(view: WebView, newProgress: Int, isFocused: Boolean)
    fun onUrl(webView: WebView, url: String?) {}
    fun onError(webView: WebView, errorCode: Int, isHttpError: Boolean) {}
}
