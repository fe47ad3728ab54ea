/*
 * The screenshot dialog as a ScreenshotView; reading rootView before it is assigned throws.
 */
package screenshot

import android.content.Context
import android.view.View
import app.dialog.ScreenshotDialogBase

internal class ScreenshotPopup(context: Context) : ScreenshotDialogBase(context), ScreenshotView {
    override lateinit var rootView: View
}
