package capture

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import com.navercorp.nng.android.sdk.NNGLink
import screenshot.Presenter

/** The write button: the popup closes and the write screen opens with the screenshot. */
class ScreenshotPresenter(private val dialog: Dialog, private val activity: Activity, private val imageUri: Uri) : Presenter {
    override fun onWriteClick() {
        dialog.dismiss()
        NNGLink.writeFeed(activity, 0, null, null, imageUri.toString())
    }
}
