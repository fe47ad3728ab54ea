/*
 * Handles URLs whose scheme contains "navergamesdk" and uses the host part as a command. "login"
 * shows the SDK login dialog with a WebHistoryLoginCallback, which reloads the WebView's current
 * page on success. "closePage" steps the stacked dialog back.
 */
package app.web

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.showLoginDialog
import kotlin.jvm.internal.Ref

class GameSdkUriPlugin(private var activityProvider: ActivityProvider) : UrlHandler() {

    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        var activityRef = Ref.ObjectRef<Activity?>()
        activityRef.element = activityProvider.parentActivity
        try {
            val uri = Uri.parse(url)
            when (uri.host) {
                "login" -> {
                    showLoginDialog(activityRef.element!!, WebHistoryLoginCallback(view, activityRef))
                }
                "closePage" -> {
                    ActivityHolder.stackDialog?.goBack()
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
        return scheme.contains("navergamesdk")
    }
}
