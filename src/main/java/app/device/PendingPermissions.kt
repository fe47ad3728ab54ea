package app.device

import android.util.SparseArray

/** Permission requests asked of the system and not yet answered, by request code. */
object PendingPermissions {
    val requests = SparseArray<PermissionRequest>()
    val types: SparseArray<PermissionRequest> get() = requests
}
