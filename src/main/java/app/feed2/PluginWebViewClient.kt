/*
 * Reports WebView page events and load errors to an optional listener, and lets a list of URL
 * handlers take over navigation. The handler list starts with a TelSmsUriPlugin built from the
 * constructor's ActivityProvider. Handlers added later go in front of it, so the newest one is
 * asked first. Navigation that reaches the string overload of shouldOverrideUrlLoading is sent to
 * the listener first and then to dispatchToPlugins, which decides whether the WebView should skip
 * loading it.
 */
package app.feed2

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.device.DeviceUtility
import app.web.ActivityProvider
import app.web.TelSmsUriPlugin
import app.web.UrlHandler
import java.util.Vector

class PluginWebViewClient(activityProvider: ActivityProvider) : WebViewClient() {

    var listener: WebViewClientListener? = null
    /**
     * Order is priority: dispatchToPlugins walks this list from index 0, and the first handler
     * that accepts the URL wins.
     */
    val plugInList = Vector<UrlHandler?>()

    init {
        /**
         * 将默认的添加进去
         */
        plugInList.add(TelSmsUriPlugin(activityProvider))
    }

    fun addPlugin(plugin: UrlHandler?) {
        // Inserting at 0 puts the newest handler first: adding A and then B gives [B, A,
        // TelSmsUriPlugin].
        plugInList.add(0, plugin)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (listener != null) {
            // When DeviceUtility.isSupported is false, error is never read and -1 is reported in
            // its place, the same code used when error is null.
            if (DeviceUtility.isSupported) {
                // The third argument is false on this path and true in onReceivedHttpError, so the
                // listener can tell the two kinds of error apart.
                listener!!.onError(view!!, if (error == null) -1 else error.errorCode, false)
            } else {
                listener!!.onError(view!!, -1, false)
            }
        }
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (listener != null) {
            val statusCode = if (errorResponse == null) null else errorResponse.statusCode
            listener!!.onError(view!!, statusCode!!, true)
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // The framework's default implementation of this overload forwards the request's URL to
        // the string overload below, so both overloads end up going through the listener and the
        // plugins.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (listener != null) {
            // The listener sees every URL here, whether or not a plugin then consumes it.
            listener!!.onUrl(view, url)
        }
        return dispatchToPlugins(view, StringBuffer(url))
    }

    /**
     * A handler whose canHandleUrl is true but whose shouldOverrideUrl returns false does not stop
     * the search. With [A, B], where A claims the URL but returns false and B returns true, the
     * result is true. If no handler returns true, the result is false and the WebView loads the
     * URL itself.
     */
    fun dispatchToPlugins(view: WebView?, url: StringBuffer): Boolean {
        val target = url.toString()
        if (!plugInList.isEmpty()) {
            for (item in plugInList) {
                val plugin = item as UrlHandler
                if (plugin.canHandleUrl(target)) {
                    val result = plugin.shouldOverrideUrl(view, target)
                    if (result) {
                        return result
                    }
                }
            }
            return false
        }
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (listener != null) {
            listener!!.onPageFinished(view, url)
        }
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (listener != null) {
            // onUrl is also called from shouldOverrideUrlLoading, so the listener may get the same
            // URL twice for one navigation.
            listener!!.onUrl(view!!, url)
        }
        super.onPageStarted(view, url, favicon)
    }
}
