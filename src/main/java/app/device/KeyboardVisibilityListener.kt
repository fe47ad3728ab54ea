package app.device

/** Told by KeyboardDetector when the soft keyboard opens or closes. */
interface KeyboardVisibilityListener {
    fun onKeyboardVisibilityChanged(isOpen: Boolean, height: Int, statusBarHeight: Int, navigationBarHeight: Int)
}
