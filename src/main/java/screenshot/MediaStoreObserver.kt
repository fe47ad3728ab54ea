package screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

/** Watches MediaStore images; a changed image row is taken as a new screenshot. */
class MediaStoreObserver(private val detector: ScreenshotDetector, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        ScreenshotDetector.logger.debug("media store changed: %s", uri)
        if (uri != null) ScreenshotDetector.onScreenshot(uri)
    }
}
