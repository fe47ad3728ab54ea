/*
 * Gives page scripts a callback to call when a video ends, which closes the full-screen custom
 * view.
 */
package app.feed2

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.navercorp.nng.android.sdk.ui.webkit.VideoEnabledWebView

class VideoBridge(val webView: VideoEnabledWebView) {

    companion object {
        @JvmStatic
        fun hideCustomView(webView: VideoEnabledWebView) {
            // If no chrome handler is attached, the safe call does nothing.
            webView.webChromeHandler?.onHideCustomView()
        }
    }

    /**
     * 用来监听 video 播放结束
     */
    @JavascriptInterface
    fun notifyVideoEnd() {
        // JavascriptInterface methods run off the main thread, so the view work is posted to the
        // main looper.
        Handler(Looper.getMainLooper()).post { hideCustomView(webView) }
    }
}
