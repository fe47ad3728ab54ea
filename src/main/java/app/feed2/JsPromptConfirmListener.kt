/*
 * Confirms a JavaScript dialog result on click; with an input field, the result must be a
 * JsPromptResult and receives the field's text.
 */
package app.feed2

import android.content.DialogInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.widget.EditText

class JsPromptConfirmListener(val result: JsResult, val input: EditText?)
    : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        if(input == null) { result.confirm() } else { (result as JsPromptResult).confirm(input.text.toString()) }
    }
}
