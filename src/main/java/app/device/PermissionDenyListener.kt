package app.device

/** "Cancel" on the permission rationale dialog: the same as on the denied dialog. */
typealias PermissionDenyListener = PermissionCallback
