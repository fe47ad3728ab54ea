/*
 * Shows a FailureDialog that cannot be cancelled and whose positive action runs the caller's
 * callback; the second function offers the same thing as a plain call that takes the activity.
 */
package kr.welmeto.sdk.core.common.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import kr.welmeto.sdk.core.ui.dialog.DialogEvent
import kr.welmeto.sdk.core.ui.dialog.failure.FailureDialog

fun AppCompatActivity.showFailureDialog(message: String, onConfirm: () -> Unit) {
    FailureDialog(object : DialogEvent {
        override fun positive() {
            onConfirm()
        }
    }, message).apply {
        isCancelable = false
        show(supportFragmentManager, null)
    }
}

/**
 * Both functions compile to the same static JVM signature, so this one needs a distinct JVM name.
 */
@JvmName("showFailureDialogOn")
fun showFailureDialog(activity: AppCompatActivity, message: String, action: () -> Unit) =
    activity.showFailureDialog(message, action)
