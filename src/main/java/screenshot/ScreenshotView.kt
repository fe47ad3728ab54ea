package screenshot

import android.view.View

/** The screenshot popup as its click listener sees it. */
interface ScreenshotView {
    var rootView: View
    val presenter: Presenter
}
