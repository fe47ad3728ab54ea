package app.webview

import app.feed.write.PhotoPickCallback

/**
 * Opens the image chooser when granted, otherwise reports that nothing was picked
 */
class PermissionResultHandler(
    private val uploader: WebViewFileUploader,
    private val callback: PhotoPickCallback
) : (Boolean) -> Unit {
    
    private val mimeType = "image/*"
    
    override fun invoke(granted: Boolean) {
        if (granted) {
            uploader.openChooser(mimeType, callback)
        } else {
            // A denial still answers the pending upload callback with null, so the page's file
            // request gets a reply.
            uploader.uploadCallback?.invoke(null)
        }
    }
}
