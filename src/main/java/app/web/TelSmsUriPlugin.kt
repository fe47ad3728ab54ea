/*
 * Handles URLs that URLUtil does not count as valid, such as "tel:" or "sms:" links.
 * UrlSchemeHandler.handleScheme gets the first try. On a device without telephony, sms, mms and
 * tel links stop there, and every other URL goes to openUrlIntent.
 */
package app.web

import android.webkit.URLUtil
import android.webkit.WebView
import app.webview.UrlSchemeHandler
import java.util.regex.Pattern

class TelSmsUriPlugin(private val activityProvider: ActivityProvider) : UrlHandler() {
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        var urlHandled = false
        val context = activityProvider.parentActivity
        try {
            urlHandled = UrlSchemeHandler.handleScheme(context, url)
            if (urlHandled) return true
            // Without telephony, sms/mms/tel links are left unhandled.
            if(!UrlSchemeHandler.hasTelephony(context)) {
                val gsmMms = "(sms|mms):.*"
                val telPhone = "tel:.*"
                // This returns false, since handleScheme already declined, so the WebView keeps
                // the link.
                if(Pattern.matches(gsmMms, url) || Pattern.matches(telPhone, url)) return urlHandled
            }
            if (!urlHandled) {
                UrlSchemeHandler.openUrlIntent(context, url)
                urlHandled = true
            }
        } catch (err: Exception) {
            return false
        }
        return urlHandled
    }

    override fun canHandleUrl(url: String?): Boolean {
        if (! URLUtil.isValidUrl(url)) {
            return true
        }

        return false
    }
}
