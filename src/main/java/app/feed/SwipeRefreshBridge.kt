package app.feed

import android.webkit.JavascriptInterface
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * 웹페이지의 자바스크립트에서 스와이프 리프레시 활성화 여부를 설정한다.
 */
class SwipeRefreshBridge(val swipeRefreshLayout: SwipeRefreshLayout) {
    /**
     * Called from page JavaScript on a WebView bridge thread, not the UI thread, so the change is
     * posted to the UI thread.
     */
    @JavascriptInterface
    fun enableSwipeRefresh(enabled: Boolean) {
        swipeRefreshLayout.post { swipeRefreshLayout.isEnabled = enabled }
    }
}
