/*
 * Invoking it tells a non-null custom-view callback its view was hidden.
 */
package app.feed2

import android.webkit.WebChromeClient

/**
 * 커스텀 뷰 관련
 */
class CustomViewHiddenAction(val callback: WebChromeClient.CustomViewCallback?) : () -> Unit {

    override fun invoke() {
        this.callback?.onCustomViewHidden()
    }
}
