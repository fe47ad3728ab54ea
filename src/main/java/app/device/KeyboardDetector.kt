/*
 * Detects soft keyboard visibility by placing an invisible, non-touchable popup over a parent view
 * and measuring how much of the real screen height its visible display frame loses. show must run
 * first, and it requires ScreenMetrics.instance to be set. On each layout pass, the measured
 * height is stored per orientation in KeyboardHeightStore, and listeners are told only when the
 * open state flips. destroy dismisses the popup and detaches the layout listener.
 */
package app.device

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import gk.KeyboardHeightStore
import logging.LogInitializer
import java.lang.ref.WeakReference

class KeyboardDetector : PopupWindow() {

    private val logger = LogInitializer.create("KeyboardDetector")

    /**
     * Held weakly, and entries whose listener has been collected are skipped during notification.
     */
    private val listeners: ArrayList<WeakReference<KeyboardVisibilityListener>> = ArrayList()
    private lateinit var onKeyBoardVisibilityChangeListener: KeyboardVisibilityListener
    private var keyboardShown = false
    /**
     * Set to the display size in show and replaced by the real size on every layout pass;
     * getDefaultKeyboardHeight reads it.
     */
    private var screenSize: Point? = null

    internal fun show(parentView: View, listener: KeyboardVisibilityListener) {

        val frameLayout = FrameLayout(parentView.context)
        contentView = frameLayout


        setWindowLayoutMode(0, 0)


        isTouchable = false

        isFocusable = false
        isOutsideTouchable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        inputMethodMode = INPUT_METHOD_NEEDED
        onKeyBoardVisibilityChangeListener = listener

        val metrics = ScreenMetrics.instance ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")

        screenSize = metrics.getScreenSize()
        // Attached before the popup is shown, so the layout passes caused by showing it are
        // measured too.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        showAtLocation(parentView, Gravity.TOP, 0, 0)
    }

    public fun destroy() {
        dismiss()
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listeners.clear()
    }

    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }


    private fun onGlobalLayout() {

        val metrics =
            ScreenMetrics.instance ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")
        screenSize = metrics.getRealScreenSize()

        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)

        // The keyboard height is the gap between the real screen bottom and the visible frame
        // bottom. E.g. a real height of 2400 with a frame bottom of 1500 gives 900, which is above
        // 300, so the keyboard counts as open and 900 is stored for the current orientation.
        val keyboardHeight = screenSize!!.y - rect.bottom
        val isKeyboardOpen = if (keyboardHeight > 300) {
            if (contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val store = KeyboardHeightStore()
                store.put(keyboardHeight, store.landscapeHeightKey)
            } else {
                val store = KeyboardHeightStore()
                store.put(keyboardHeight, store.portraitHeightKey)
            }
            true
        } else false

        logger.debug("KeyBoardDetector KeyboardHeight=%s,landscape=%s, open=%s", getKeyboardHeight(), contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, isKeyboardOpen)

        // Notification happens only on a state change. The reported available height is the real
        // screen height minus getKeyboardHeight, which, when the keyboard is open, reads the value
        // just stored.
        if (keyboardShown != isKeyboardOpen) {

            keyboardShown = isKeyboardOpen

            // Finally call the listeners!

            val target =
                ScreenMetrics.instance ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")


            onKeyBoardVisibilityChangeListener.onKeyboardVisibilityChanged(
                isKeyboardOpen, target.getRealScreenSize().y - getKeyboardHeight(), target.getStatusBarHeight(), target.getNavigationBarHeight()
            )

            for (weakref in listeners) {
                val listener = weakref.get() ?: continue
                listener.onKeyboardVisibilityChanged(
                    isKeyboardOpen, target.getRealScreenSize().y - getKeyboardHeight(), target.getStatusBarHeight(), target.getNavigationBarHeight()
                )
            }
        }

        keyboardShown = isKeyboardOpen

    }

    public fun getKeyboardHeight(): Int {
        return if (contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val store = KeyboardHeightStore()
            val height = store.get(store.landscapeHeightKey, 0) as Int
            // A stored value of 0 or less counts as missing.
            if (height > 0) height else getDefaultKeyboardHeight()
        } else {
            val store = KeyboardHeightStore()
            val height = store.get(store.portraitHeightKey, 0) as Int
            if (height > 0) height else getDefaultKeyboardHeight()
        }
    }

    /**
     * Fallback when no keyboard height has been stored yet:
     * half of the screen height for the current orientation.
     */
    private fun getDefaultKeyboardHeight(): Int {
        val size = screenSize
        val isLandscape = contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return if (size != null) {
            // Landscape takes the shorter side as the vertical edge and portrait takes the longer
            // one; e.g. a 1080x2400 size gives 540 in landscape and 1200 in portrait.
            val verticalEdge = if (isLandscape) {
                size.x.coerceAtMost(size.y)
            } else {
                size.x.coerceAtLeast(size.y)
            }
            verticalEdge / 2
        } else {
            if (isLandscape) {
                480
            } else {
                640
            }
        }
    }

}
