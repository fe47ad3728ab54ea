package com.navercorp.nng.android.sdk.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.SwipeRefreshBridge
import app.feed2.PluginWebViewClient
import app.feed2.VideoBridge
import app.feed2.WebChromeHandler
import app.feed2.WebViewClientListener
import app.navigation.BaseFragment
import app.web.AccountLoginPlugin
import app.web.ActivityProvider
import app.web.ExternalHostUriPlugin
import app.web.GameSdkUriPlugin
import app.web.GlinkUriPlugin
import app.web.LogoutUriPlugin
import app.web.ReportUriPlugin
import app.web.WebViewFileUploader
import com.navercorp.nng.android.sdk.PageTag
import com.navercorp.nng.android.sdk.ui.webkit.VideoEnabledWebView

/**
 * A lounge web page in the SDK popup: the URL comes as the fragment's data (a PageTag for a
 * window.open page). Links go through the URL plugins; the page can switch swipe refresh.
 */
class WebViewFragment(context: Activity) : BaseFragment(context), ActivityProvider {
    override val tagName: String
        get() = "WebViewFragment"

    lateinit var webView: WebView
    var webViewReady = false
    var pageFinishedListener: WebViewClientListener? = null
    val webViewFileUploader = WebViewFileUploader(context)

    override fun getParentActivity(): Activity = activity

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun createView(inflater: LayoutInflater): View {
        val videoWebView = VideoEnabledWebView(context)
        webView = videoWebView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // window.open reaches WebChromeHandler.onCreateWindow only with these two.
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Later plugins are asked first; the external-host plugin claims every non-lounge host, so it comes last.
        webView.webViewClient = PluginWebViewClient(this).apply {
            addPlugin(ExternalHostUriPlugin(this@WebViewFragment))
            addPlugin(AccountLoginPlugin(this@WebViewFragment))
            addPlugin(LogoutUriPlugin(this@WebViewFragment))
            addPlugin(ReportUriPlugin(this@WebViewFragment))
            addPlugin(GameSdkUriPlugin(this@WebViewFragment))
            addPlugin(GlinkUriPlugin(this@WebViewFragment))
            listener = pageFinishedListener
        }
        webView.webChromeClient = WebChromeHandler().also {
            it.activity = activity
            it.fragmentHost = this
        }
        webView.addJavascriptInterface(VideoBridge(videoWebView), "_VideoEnabledWebView")
        val swipeRefreshLayout = SwipeRefreshLayout(context)
        swipeRefreshLayout.addView(webView)
        swipeRefreshLayout.setOnRefreshListener {
            webView.reload()
            swipeRefreshLayout.isRefreshing = false
        }
        webView.addJavascriptInterface(SwipeRefreshBridge(swipeRefreshLayout), "SwipeRefreshBridge")
        webViewReady = true
        return swipeRefreshLayout
    }

    override fun onEvent(data: Any?) {
        if (data is String) webView.loadUrl(data)
        // Run once this page is on top of the stack: the transport takes the top page's web view.
        if (data is PageTag) post { data.callback() }
    }
}
