/*
 * Hands the web view of the navigator's current WebViewFragment to a pending WebView transport
 * message and sends it; if the dialog, navigator, record or fragment is missing, or the fragment
 * is another type, nothing is sent.
 */
package app.feed2

import android.os.Message
import android.webkit.WebView
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/**
 * 뷰 전달을 위한 액션
 */
class WebViewTransportAction(val message: Message?) : () -> Unit {

    override fun invoke() {

        // 네비게이터 가져오기
        ActivityHolder.stackDialog?.navigator.let {

            // 현재 레코드 가져오기
            it?.currentRecord().let {

                // 프래그먼트 가져오기
                it?.fragment.let {

                    // WebView 프래그먼트인 경우
                    if(it is WebViewFragment) {

                        it.webView.let {

                            // The message must be non-null and carry a WebView.WebViewTransport in
                            // obj, or the !! and cast throw.
                            val transport = message!!.obj as WebView.WebViewTransport
                            transport.webView = it
                            message.sendToTarget()
                        }
                    }
                }
            }
        }
    }
}
