package screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

/**
 * Watches MediaStore images; a changed image row is taken as a new screenshot only when its name or
 * path says so (a camera photo or a downloaded picture opens no popup).
 */
class MediaStoreObserver(private val detector: ScreenshotDetector, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        ScreenshotDetector.logger.debug("media store changed: %s", uri)
        if (uri != null && isScreenshot(uri)) ScreenshotDetector.onScreenshot(uri)
    }

    private fun isScreenshot(uri: Uri): Boolean =
        detector.context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA), null, null, null)?.use { row ->
            row.moveToFirst() && (0 until row.columnCount).any { row.getString(it)?.contains("screenshot", ignoreCase = true) == true }
        } ?: false
}
