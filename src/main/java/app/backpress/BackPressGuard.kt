package app.backpress

/** Something over the popup (set by whoever shows it) that the back key closes before anything else. */
object BackPressGuard {
    var onDismiss: (() -> Unit)? = null

    fun isActive(): Boolean = onDismiss != null

    fun dismiss() {
        val action = onDismiss
        onDismiss = null
        action?.invoke()
    }
}
