/*
 * Runs when a login started by AccountLoginPlugin completes: it reads the "url" query parameter of
 * the original page and opens it on the main thread after setting ActivityHolder to the captured
 * activity.
 */
package app.web

import android.app.Activity
import android.net.Uri
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.OpenUrlAction
import com.navercorp.nng.android.sdk.runOnMainThread
import kotlin.jvm.internal.Ref

class LoginUrlCallback(private var url: String?,private  var activityRef : Ref.ObjectRef<Activity?>) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if(success){
            val uri = Uri.parse(url!!)
            // A failed login, a missing parameter or a non-http(s) target ends here without
            // opening anything.
            val returl = uri.getQueryParameter("url") ?: return
            val returlScheme = Uri.parse(returl).scheme
            if (!"http".equals(returlScheme, ignoreCase = true) && !"https".equals(returlScheme, ignoreCase = true)) {
                return
            }
            val activity = activityRef.element!!
            ActivityHolder.activity = activity
            runOnMainThread(OpenUrlAction(activity, returl, true))
        }
    }
}
