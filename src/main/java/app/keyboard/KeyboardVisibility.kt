package app.keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.runDelayed

/** Whether the soft keyboard is up, and hiding it before an action that needs the whole screen. */
object KeyboardVisibility {
    fun isVisible(context: Context): Boolean =
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isAcceptingText

    /** Hides the keyboard of the focused view, then runs the action once it has gone (100 ms later). */
    fun hide(action: () -> Unit) {
        val focused = ActivityHolder.stackDialog?.currentFocus ?: ActivityHolder.activity?.currentFocus
        focused?.let {
            (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
        runDelayed(action)
    }
}
