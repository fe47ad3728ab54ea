package screenshot

import android.app.Dialog

/** Shows the open screenshot popup again (back in the foreground). */
object ShowScreenshotDialogAction : Function0<Unit> {
    override fun invoke() {
        (ScreenshotDetector.listener as? Dialog)?.show()
    }
}
