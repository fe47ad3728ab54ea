/*
 * Collects a title, rows, the selected row's text and listeners, then build creates the
 * BoardListDialog, sets its layout and fills its rows from them.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.navercorp.nng.android.sdk.R

/** Builds the board list dialog (BoardListDialog) from a title, rows and the selected row's text. */
class ListDialogBuilder(val context: Activity) {
    var title: String? = null
    val listItems = ArrayList<ListItem>()
    var selectedValue: String? = null
    var onItemClickListener: View.OnClickListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null

    fun build(): BoardListDialog {
        val dialog = BoardListDialog(context)
        dialog.setContentView(R.layout.board_list_dialog)
        onDismissListener?.let { dialog.setOnDismissListener(it) }
        // A missing click listener is replaced by one that does nothing, so populateItems always
        // receives a listener.
        dialog.populateItems(listItems, title, selectedValue, onItemClickListener ?: View.OnClickListener { })
        return dialog
    }
}
