/*
 * Cancels the held JavaScript dialog result whenever the dialog is dismissed.
 */
package app.feed2

import android.content.DialogInterface
import android.webkit.JsResult

class JsDismissListener(val result: JsResult) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        result.cancel()
    }
}
