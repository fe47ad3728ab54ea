/*
 * Builds a MessageDialog from the values set on the builder: build() inflates the shared simple
 * layout, hands its title, content, button container and button views to the dialog, then fills or
 * hides each one. Every property is optional. A null or empty title, message or button text hides
 * its view rather than showing blank space. build() can be called again to get a new, separate
 * dialog.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R
import java.util.ArrayList

class DialogBuilder(val context: Activity) {
    var title: String? = null
    var message: String? = null
    /** A date shown under the message (the end of an activity restriction). */
    var dateText: String? = null
    var negativeText: String? = null
    var positiveText: String? = null

    private val listItems = ArrayList<Any>()
    private val itemListener = ArrayList<DialogInterface.OnClickListener?>()

    var dismissListener: DialogInterface.OnDismissListener? = null

    var negativeListener: DialogInterface.OnClickListener? = null
    var positiveListener: DialogInterface.OnClickListener? = null


    fun build(): MessageDialog {
        val dialog = MessageDialog(context)

        // The activity's root view is passed only so the layout gets layout params; with
        // attachToRoot false it is not added to the activity.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.common_dialog_simple_layout, context.window.decorView.rootView as ViewGroup, false
        )
        dialog.setContentView(rootView)

        // The views must be assigned here, before setButtons below reads the dialog's lateinit
        // button fields.
        dialog.run {
            titleView = findViewById<TextView>(R.id.titleView)
            contentView = findViewById<TextView>(R.id.contentView)
            buttonContainer = findViewById<LinearLayout>(R.id.buttonContainer)
            negativeButton = findViewById<TextView>(R.id.buttonDefaultNegative)
            neutralButton = findViewById<TextView>(R.id.buttonDefaultNeutral)
            positiveButton = findViewById<TextView>(R.id.buttonDefaultPositive)
        }

        dialog.window!!.setDimAmount(0.8f)

        // onCreate, which sets MessageDialog's own empty listener, runs now rather than at the
        // first show, so it no longer replaces the listener set here.
        dialog.create()
        // When no listener was set, the dialog keeps the no-op listener its onCreate registered.
        dismissListener?.let {
            dialog.setOnDismissListener(it)
        }

        if (!title.isNullOrEmpty()) {
            dialog.titleView.text = title
        } else {
            dialog.titleView.visibility = View.GONE
        }

        if (!message.isNullOrEmpty()) {
            // For example, message "Restricted" and dateText "until noon" show as "Restricted" and
            // "until noon" on two lines.
            dialog.contentView.text = if (dateText.isNullOrEmpty()) message else "$message\n$dateText"
            // The layout's own orientation is kept when there is no message.
            dialog.buttonContainer.orientation = LinearLayout.HORIZONTAL
        } else {
            dialog.contentView.visibility = View.GONE
        }

        dialog.setButtons(
            negativeText, negativeListener, positiveText, positiveListener
        )

        return dialog
    }
}
