/*
 * A Dialog created with an explicit theme resource that also implements
 * DialogInterface.OnDismissListener, without registering itself as its own dismiss listener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

class PlaceholderDialog ( context: Context , themeResId : Int ) : Dialog(context , themeResId), DialogInterface.OnDismissListener
{
    override fun onDismiss(di: DialogInterface?): Unit
    {

        throw NotImplementedError("An operation is not implemented: " + "Not yet implemented")
    }
}
