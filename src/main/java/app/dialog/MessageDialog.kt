/*
 * A dialog whose views are bound from outside and whose two optional buttons each run a caller's
 * listener and then close it. The six view fields are lateinit, so they must all be set before
 * setButtons or any other access. onCreate makes the dialog its own dismiss listener, with an
 * empty body, replacing any listener set before create() ran.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class MessageDialog(context: Activity) : FullScreenDialog(context), DialogInterface.OnDismissListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOnDismissListener(this)
    }

    /**
     * Accessing any of these before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var buttonContainer: LinearLayout
    lateinit var negativeButton: TextView
    lateinit var neutralButton: TextView
    lateinit var positiveButton: TextView

    /**
     * Final, so subclasses cannot add dismiss handling here; a caller gets it by setting a
     * different dismiss listener after create().
     */
    final override fun onDismiss(dialog: DialogInterface?) {
        // no-op
    }

    fun setButtons(
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
    ) {
        // Empty or null text hides the button, and its listener is never attached.
        if (!negativeText.isNullOrEmpty()) {
            negativeButton.text = negativeText
            negativeButton.setOnClickListener {
                onNegativeClick(negativeListener, this, it)
            }
        } else {
            negativeButton.visibility = View.GONE
        }

        // Hidden in every case; no text or listener is ever given to it.
        neutralButton.visibility = View.GONE

        if (!positiveText.isNullOrEmpty()) {
            positiveButton.text = positiveText
            positiveButton.setOnClickListener {
                onPositiveClick(positiveListener, this, it)
            }
        } else {
            positiveButton.visibility = View.GONE
        }
    }

    companion object {
        private fun onNegativeClick(
            negativeListener: DialogInterface.OnClickListener?,
            dialog: MessageDialog,
            view: View
        ) {
            // Both buttons pass 0 as the which argument, so a listener shared by both cannot tell
            // them apart by it. The listener runs before dismissal, and the dialog closes even
            // with no listener.
            negativeListener?.onClick(dialog, 0)
            dialog.dismiss()
        }

        private fun onPositiveClick(
            positiveListener: DialogInterface.OnClickListener?,
            dialog: MessageDialog,
            view: View
        ) {
            positiveListener?.onClick(dialog, 0)
            dialog.dismiss()
        }
    }
}
