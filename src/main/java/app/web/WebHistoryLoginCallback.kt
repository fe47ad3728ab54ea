/*
 * After a successful SDK login, reopens the WebView's current history entry on the main thread
 * through OpenUrlAction, with ActivityHolder set to the captured activity. A failed login, a null
 * WebView or an empty history does nothing.
 */
package app.web

import android.app.Activity
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.OpenUrlAction
import com.navercorp.nng.android.sdk.runOnMainThread
import kotlin.jvm.internal.Ref

class WebHistoryLoginCallback(private var webView: WebView?,
                              private var activityRef: Ref.ObjectRef<Activity?>): (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            val list = webView?.copyBackForwardList() ?: return
            val item = list.currentItem ?: return
            val activity = activityRef.element!!
            ActivityHolder.activity = activity
            runOnMainThread(OpenUrlAction(activity, item.url, true))
        }
    }
}
