/*
 * Shows one untitled, non-cancellable progress dialog over an activity and hides it again, through
 * a single shared instance.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.ProgressBar

/** A spinner over the activity while an API call runs (ContextApiCallback). */
class LoadingIndicator private constructor() {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        // A second show while one is visible does nothing, and a finishing activity gets no
        // dialog.
        if (dialog?.isShowing == true || activity.isFinishing) return
        dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(activity))
            setCancelable(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            show()
        }
    }

    fun hide() {
        // Does nothing when no dialog is shown.
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        val instance = LoadingIndicator()
    }
}
