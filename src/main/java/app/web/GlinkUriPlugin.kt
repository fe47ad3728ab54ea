package app.web

import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.NNGLink

class GlinkUriPlugin(private val activityProvider: ActivityProvider) : UrlHandler() {
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        val context = activityProvider.parentActivity
        try {
            val uri = Uri.parse(url)
            // Only the "close" host is acted on; any other host returns false so the WebView keeps
            // the URL.
            when (uri.host) {
                "close" -> {
                    NNGLink.finishSdk()
                }
                else -> return false
            }
            return true
        } catch (err: Exception) {
            return false
        }
    }

    override fun canHandleUrl(url: String?): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        // Substring match, so any scheme containing "glink" is claimed.
        return scheme.contains("glink")
    }
}
