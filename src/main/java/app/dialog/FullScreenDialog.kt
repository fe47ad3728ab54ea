/*
 * Base for dialogs that take on the host activity's window state when shown, covering the screen
 * with a transparent background over dimmed content. show() finds the activity behind the dialog's
 * context and copies its window flags and system UI visibility onto the dialog window before
 * showing it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager.LayoutParams
import com.navercorp.nng.android.sdk.R

abstract class FullScreenDialog(
    context: Activity
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        // Carries the host activity's window flags and system UI visibility over to this dialog
        window?.let { window ->
            val baseActivity = (context as? ContextThemeWrapper)?.baseContext as? Activity
                ?: (context as? ContextWrapper)?.baseContext as? Activity
                ?: context as? Activity
            // The context is unwrapped one level through ContextThemeWrapper or ContextWrapper, or
            // used as is. When none of these is an Activity, no window setup happens and the
            // dialog shows with its defaults.
            baseActivity?.let { activity ->
                val activityWindow = activity.window
                window.attributes = window.attributes.apply {
                    flags = activityWindow.attributes.flags or
                            LayoutParams.FLAG_NOT_TOUCH_MODAL or
                            LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                            LayoutParams.FLAG_DIM_BEHIND
                    windowAnimations = R.style.full_screen_dialog_animation
                }
                window.setNavigationBarColor(Color.TRANSPARENT)
                window.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val uiFlags = activityWindow.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                // The window stays non-focusable while super.show() adds it, and becomes focusable
                // again only afterwards, by which point the copied system UI flags are already set
                // on its decor view.
                window.setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE)
                window.decorView.systemUiVisibility = uiFlags
            }
        }
        super.show()
        window?.clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
