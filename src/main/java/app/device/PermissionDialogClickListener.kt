/*
 * Handles the positive button of the permission rationale dialog by making the actual system
 * permission request. It repeats the non-rationale path of PermissionChecker.requestPermission: it
 * records the request in PendingPermissions, then asks through the lifecycle fragment, creating
 * one on the main thread when none exists.
 */
package app.device

import android.app.Activity
import android.app.Fragment
import android.content.DialogInterface
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.findLifecycleFragment
import com.navercorp.nng.android.sdk.runOnMainThread
import com.navercorp.nng.android.sdk.ShowFragmentAction

class PermissionDialogClickListener(private val activity: Activity, private val permissionType: PermissionRequest) : DialogInterface.OnClickListener {

    /**
     * The clicked button index is not used.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        PendingPermissions.requests.put(permissionType.requestCode, permissionType)

        if(findLifecycleFragment() == null) {
            val body: (Fragment) -> Unit = { it.requestPermissions(permissionType.permissions, permissionType.requestCode) }
            ActivityHolder.activity = activity
            val action = ShowFragmentAction(activity, body)
            runOnMainThread(action)
        } else {
            findLifecycleFragment()?.requestPermissions(permissionType.permissions, permissionType.requestCode)
        }
    }

}
