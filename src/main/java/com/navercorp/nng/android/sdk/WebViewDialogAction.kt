/*
 * Pushes the given web view fragment, tagged from the transport action, onto the shared stack
 * dialog's navigator and shows the dialog when needed.
 */
package com.navercorp.nng.android.sdk

import app.feed2.WebViewTransportAction
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/*internal*/ class WebViewDialogAction(private val webViewFragment: WebViewFragment, private val callback: WebViewTransportAction) : Function0<Unit> {
    override fun invoke() {
        val tagName = PageTag(callback)
        // 스택 다이얼로그에 웹뷰 화면을 올리고, 아직 보이지 않으면 띄운다.
        val inAppStackDialog = ActivityHolder.stackDialog
        // Without a stack dialog in the holder nothing happens; this action does not create one.
        if (inAppStackDialog != null) {
            inAppStackDialog.navigator.push(WebViewCommitAction(webViewFragment, tagName, inAppStackDialog))
            if (!inAppStackDialog.isShowing()) {
                if (inAppStackDialog.window != null) {
                    inAppStackDialog.show()
                }
            }
        }
    }
}
