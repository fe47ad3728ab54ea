/*
 * Requests a group of runtime permissions and reports the outcome to a callback. If any permission
 * is missing, the callback is stored in pendingListeners under the request code. The system
 * request then goes through a lifecycle fragment, with a rationale dialog first when the platform
 * asks for one.
 */
package app.device

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.findLifecycleFragment
import com.navercorp.nng.android.sdk.runOnMainThread
import com.navercorp.nng.android.sdk.ShowFragmentAction
import com.navercorp.nng.android.sdk.R
import app.dialog.DialogHelper

public abstract class PermissionChecker {

    public companion object {

        //TODO : Activity Destroy 시점에 리스너 정리
        val pendingListeners = SparseArray<(isSuccess: Boolean) -> (Unit)>()

        public fun requestPermission(activity: Activity, permissionType: PermissionRequest, permissionCheckListener: (isSuccess: Boolean) -> (Unit)) {
            if (!hasPermissions(activity, permissionType)) {

                pendingListeners.put(permissionType.requestCode, permissionCheckListener)
                var showRationale = false

                // One permission that needs a rationale is enough to show the dialog for the whole
                // group.
                for(permission in permissionType.permissions) {
                    if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        showRationale = true
                        break
                    }
                }

                if(showRationale) {
                    var dialogMessage = activity.getString(permissionType.descriptionResourceId)
                    // OK goes on to the system request through PermissionDialogClickListener, and
                    // Cancel goes to PermissionDenyListener.
                    DialogHelper.showDialog(
                        activity,
                        null,
                        dialogMessage,
                        R.string.okButtonText,
                        PermissionDialogClickListener(activity, permissionType),
                        R.string.cancelButtonText,
                        PermissionDenyListener(permissionType),
                        null,
                        null,
                        false
                    )
                } else {
                    // Recorded in PendingPermissions under the same request code as the listener,
                    // before the system is asked.
                    PendingPermissions.requests.put(permissionType.requestCode, permissionType)
                    // With no lifecycle fragment, the request runs as a ShowFragmentAction on the
                    // main thread, with the activity stored in ActivityHolder. Otherwise the
                    // existing fragment asks directly.
                    if(findLifecycleFragment() == null) {
                        val body: (Fragment) -> Unit = { it.requestPermissions(permissionType.permissions, permissionType.requestCode) }
                        ActivityHolder.activity = activity
                        val action = ShowFragmentAction(activity, body)
                        runOnMainThread(action)
                    } else {
                        findLifecycleFragment()?.requestPermissions(permissionType.permissions, permissionType.requestCode)
                    }
                }

            } else {
                // If everything is already granted, the callback runs synchronously with true and
                // nothing is stored.
                permissionCheckListener.invoke(true)
            }
        }

        public fun hasPermissions(context: Context?, permissionType: PermissionRequest): Boolean {
            for(permission in permissionType.permissions) {
                // Stops at the first permission that is not granted, and an empty permission list
                // returns true. The context must not be null.
                if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }

}
