/*
 * Cancels the held JavaScript dialog result both when the dialog is cancelled and when any of its
 * buttons is clicked.
 */
package app.feed2

import android.content.DialogInterface
import android.webkit.JsResult

class JsCancelListener(val result: JsResult) : DialogInterface.OnCancelListener,
    DialogInterface.OnClickListener {

    override fun onCancel(dialog: DialogInterface) {
        result.cancel()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        result.cancel()
    }
}
