/*
 * Sends URLs out of the WebView as intents: canHandleUrl claims every URL with a host except
 * photo-viewer hosts, lounge hosts and paths whose first segment starts with "inapp_" or
 * "sdk_lounge", and shouldOverrideUrl hands the claimed URL to UrlSchemeHandler.openUrlIntent.
 */
package app.web

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import app.webview.UrlSchemeHandler

class ExternalHostUriPlugin(private val activityProvider: ActivityProvider) : UrlHandler() {
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        var urlHandled = false
        val context = activityProvider.parentActivity
        try {
            UrlSchemeHandler.openUrlIntent(context, url)
            urlHandled = true
        } catch (err: Exception) {
            // Any exception from opening the intent returns false, leaving the load to the
            // WebView.
            return false
        }
        return urlHandled
    }

    override fun canHandleUrl(url: String?): Boolean {
        Log.d(TAG, "url:$url")
        val uri = Uri.parse(url)
        // A URL with no host, such as "tel:123", is not claimed here.
        val host = uri.host ?: return false
        val isLoungeHost = host.contains("ncc.naver.com") or host.contains("game.naver.com")

        val isPhotoViewer = host.contains("m.photoviewer.naver.com")
        if (isPhotoViewer) {
            return false
        }

        var isInAppPath = false
        if (uri.pathSegments.size > 0) {
            val firstSegment = uri.pathSegments[0]
            isInAppPath = firstSegment.startsWith("inapp_") or firstSegment.startsWith("sdk_lounge")
        }

        // 위 조건에 해당되지 않으면 intent로 오픈한다.
        return !(isLoungeHost or isInAppPath)
    }

    companion object {
        private const val TAG = "ExternalHostUriPlugin"
    }
}
