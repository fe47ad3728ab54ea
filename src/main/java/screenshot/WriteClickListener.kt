/*
 * Sends a click on any view to its popup presenter's onWriteClick.
 */
package screenshot

import android.view.View

class WriteClickListener(private val view: ScreenshotView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.presenter.onWriteClick()
    }
}
