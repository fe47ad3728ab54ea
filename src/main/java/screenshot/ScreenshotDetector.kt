package screenshot

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import logging.LogConfig

/**
 * Screenshot detection for the activity in front. Each construction records its activity as the one
 * the popup opens over; the media store observer and the open popup are kept here.
 */
class ScreenshotDetector(activity: Activity) {
    val context: Context = activity

    init {
        Companion.activity = activity
    }

    companion object {
        val logger = LogConfig("ScreenshotDetector")
        var observer: MediaStoreObserver? = null
        /** The popup last opened; hidden in the background. */
        var dialog: Dialog? = null
        /** The popup while it is open (cleared when it is dismissed); shown again in the foreground. */
        var listener: ScreenshotView? = null
        var enabled = true
        var activity: Activity? = null

        /** A new image in the media store: the popup opens over the activity in front, with that image. */
        fun onScreenshot(imageUri: Uri) {
            val activity = activity ?: return
            if (!enabled) return
            dialog?.dismiss()
            val popup = ScreenshotPopup(activity)
            popup.presenter = capture.ScreenshotPresenter(popup, activity, imageUri)
            dialog = popup
            listener = popup
            popup.show()
        }
    }
}
