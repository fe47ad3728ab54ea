/*
 * Base for the screenshot-detection popup, shown on a stack dialog with its own lifecycle owner
 * and a translucent theme. onCreate assumes the instance is also a ScreenshotPopupDialog. It
 * inflates the popup layout, stores it as that popup's rootView and wires the write icon to a
 * WriteClickListener. Dismissing clears the shared ScreenshotDetectState. Releasing a touch that
 * reaches the dialog also dismisses it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleRegistry
import com.navercorp.nng.android.sdk.R
import detect.ScreenshotDetectState
import screenshot.ScreenshotPopupDialog
import screenshot.ScreenshotPresenter
import screenshot.WriteClickListener
import stack.DialogLifecycleOwner
import stack.StackDialogBase
import stack.StackRecord

/**
 * Each instance gets a fresh DialogLifecycleOwner. Its lifecycle is cast to LifecycleRegistry,
 * which throws if it is any other type.
 */
abstract class ScreenshotDetectDialog(context: Context) : StackDialogBase(
    context,
    DialogLifecycleOwner().lifecycle as LifecycleRegistry,
    R.style.Theme_NNG_Android_Translucent,
) {

    var extra: Any? = null

    lateinit var presenter: ScreenshotPresenter

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException unless the concrete subclass is a ScreenshotPopupDialog.
        val popup = this as ScreenshotPopupDialog
        val dialogRoot = LayoutInflater.from(popup.context).inflate(
            R.layout.dlg_popup_screenshot_detect, popup.window!!.decorView.rootView as ViewGroup, false
        )

        popup.rootView = dialogRoot
        setContentView(dialogRoot)

        popup.rootView.findViewById<View>(R.id.dlg_popup_screenshot_detect_write_iv).apply {
            setOnClickListener(WriteClickListener(popup))
        }
    }

    /**
     * Reads the lateinit presenter, so it must be assigned before the first dismiss.
     */
    final override fun dismiss() {
        // Clears the shared detect state
        presenter.run { ScreenshotDetectState.current = null }
        super.dismiss()
    }

    final override fun show() {
        super.show()
    }

    final override fun onStackRecordPushed(stackRecord: StackRecord, state: Int) {
        // no-op
    }

    final override fun onStackRecordPopped(stackRecord: StackRecord, state: Int) {
        // no-op
    }

    /**
     * Only touches that reach the dialog and are not consumed by a child view arrive here, so an
     * ACTION_UP on them closes it.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                dismiss()
            }
            else -> {
                // no-op
            }
        }

        // Super is never called, so Dialog's own outside-touch cancel handling does not run.
        return false
    }
}
