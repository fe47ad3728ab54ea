package app.device

import android.content.DialogInterface

/** "Cancel" on the permission dialogs: the request's listener is told it was refused. */
class PermissionCallback(private val request: PermissionRequest) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PermissionChecker.pendingListeners[request.requestCode]?.invoke(false)
        PermissionChecker.pendingListeners.remove(request.requestCode)
    }
}
