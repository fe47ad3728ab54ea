/*
 * Base for a screenshot dialog whose subclasses must also implement ScreenshotView. onCreate
 * inflates the screenshot layout into that view's rootView and wires the write button to a
 * WriteClickListener. Dismissing clears ScreenshotDetector's listener first, whether it happens
 * directly or through a touch release that no view handled.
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
import app.navigation.BaseDialog
import stack.DialogLifecycleOwner
import app.navigation.StackRecord
import capture.ScreenshotDetector
import capture.ScreenshotPresenter
import screenshot.Presenter
import screenshot.ScreenshotView
import screenshot.WriteClickListener

internal abstract class ScreenshotDialogBase(
        context: Context
    ) : BaseDialog(
        context,
        DialogLifecycleOwner().lifecycle as LifecycleRegistry,
        R.style.screenshot_dialog_theme
    ) {

    var data: Any? = null
    /**
     * Must be set, and must be a ScreenshotPresenter, before dismiss() is called, or the cast
     * there throws.
     */
    lateinit var presenter: Presenter

    override fun onRecordAdded(stackRecord: StackRecord, index: Int) {
    }

    override fun onRecordRemoved(stackRecord: StackRecord, index: Int) {
    }

    override fun dismiss() {
        (presenter as ScreenshotPresenter).apply {
            ScreenshotDetector.listener = null
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (this as ScreenshotView).run {
            // The decor root is passed only for layout parameters; attachToRoot is false, so
            // setContentView does the attaching.
            rootView = LayoutInflater.from(context).inflate(
                R.layout.screenshot_detect_dialog,
                window!!.decorView.rootView as ViewGroup, false
            )
            setContentView(rootView)
            val writeImageView: View = rootView.findViewById(R.id.screenshot_detect_write_iv)
            writeImageView.setOnClickListener(WriteClickListener(this))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            dismiss()
        }
        // Returning false reports the event as unhandled, even when an ACTION_UP has just
        // dismissed the dialog.
        return false
    }

    override fun show() {
        super.show()
    }

}
