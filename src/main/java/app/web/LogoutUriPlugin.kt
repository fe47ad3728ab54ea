/*
 * Claims lounge-host URLs whose text ends with "#logout" and, on override, finishes the SDK and
 * returns true.
 */
package app.web

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.navercorp.nng.android.sdk.NNGLink

class LogoutUriPlugin(activityProvider: ActivityProvider) : UrlHandler() {
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        NNGLink.finishSdk()
        return true
    }

    override fun canHandleUrl(url: String?): Boolean {
        Log.d(TAG, "url:$url")
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        if (url == null) {
            return false
        }
        if (host.contains("ncc.naver.com") or host.contains("game.naver.com")) {
            // logout 시 SDK 닫기
            return url.endsWith("#logout")
        }

        return false
    }

    companion object {
        private const val TAG = "ExternalHostUriPlugin"
    }
}
