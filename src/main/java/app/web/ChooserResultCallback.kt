/*
 * Handles a permission result for a file upload: a grant opens the uploader's file chooser with
 * the stored callback, accept type and capture type, and a denial cancels the pending upload.
 */
package app.web

import android.net.Uri
import android.webkit.ValueCallback

class ChooserResultCallback(private val chooser: WebViewFileUploader,
                             private val callback: ValueCallback<Uri>?,
                             private val acceptType: String?,
                             private val captureType: String?) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            chooser.startFileChooser(callback, acceptType, captureType)
        } else {
            // Denied.
            WebViewFileUploader.cancelUpload(chooser)
        }
    }
}
