package app.navigation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.device.KeyboardDetector
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView

/**
 * A screen of the SDK popup: a view that the navigator attaches to the popup's content layout.
 * When first attached it runs onAttach, onCreate, onCreateView (= createView) and onViewCreated,
 * then gets the data that came with it (onDataReceived = onEvent and bindData). The navigator
 * shows (show: onResume and a scene enter, onSceneEnter and sendSceneEnterEvent), stops and
 * reactivates it as records are pushed and popped; a stop resets the scene enter.
 */
abstract class BaseFragment(val activity: Activity) : FrameLayout(activity) {
    abstract val tagName: String

    var isCreated = false
    var pendingData: Any? = null
    var parentView: ViewGroup? = null
    val container: ViewGroup? get() = parentView
    var keyboardDetector: KeyboardDetector? = null
    /** The popup's page indicator; the navigator reads it as contentView. */
    var indicatorView: IndicatorView? = null
    val contentView: View? get() = indicatorView

    /** The view to keep above the soft keyboard, if any. */
    open val anchorViewUsingByKeyboardDetector: View? get() = null

    open fun onAttach(bundle: Bundle?) {}

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onCreateView(inflater: LayoutInflater): View = createView(inflater)

    open fun createView(inflater: LayoutInflater): View = this

    open fun onViewCreated(view: View?, savedInstanceState: Bundle?) {}

    open fun onDestroyView() {}

    fun onDataReceived(data: Any?) {
        onEvent(data)
        bindData(data)
    }

    open fun onEvent(data: Any?) {}

    open fun bindData(data: Any?) {}

    open fun onResume() {}

    /** The navigator shows this screen; the scene enter comes from here, whatever onResume a screen overrides. */
    fun show() {
        onResume()
        onSceneEnter()
        sendSceneEnterEvent()
    }

    open fun onPause() {}

    open fun onStop() {
        resetSendSceneEnter()
        resetSceneEnter()
    }

    /** The record above this one was popped: this screen is shown again. */
    open fun onActivated() = show()

    open fun onSceneEnter() {}

    open fun sendSceneEnterEvent() {}

    open fun resetSendSceneEnter() {}

    open fun resetSceneEnter() {}

    open fun shouldShowIndicator(): Boolean = false

    fun hasIndicator(): Boolean = shouldShowIndicator()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isCreated) {
            onAttach(null)
            onCreate(null)
            val view = onCreateView(LayoutInflater.from(context))
            if (view !== this && view.parent == null) addView(view)
            onViewCreated(view, null)
            isCreated = true
            pendingData?.let {
                pendingData = null
                onDataReceived(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroyView()
    }
}
