/*
 * Receives media scanner completion callbacks and discards them, using neither the scanned path
 * nor the Uri.
 */
package app.web;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String s, Uri uri) {
        // do nothing
    }
}
