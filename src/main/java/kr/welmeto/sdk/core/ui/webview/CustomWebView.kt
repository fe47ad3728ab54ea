/*
 * WebView subclass that reports each scroll change to an optional listener, passing the new and
 * old offsets.
 */
package kr.welmeto.sdk.core.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {
	var onScrollChangedCallback: ((Int, Int, Int, Int) -> Unit)? = null

	override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
		super.onScrollChanged(left, top, oldLeft, oldTop)

		// Invoked after the base handling; nothing happens while no callback is set.
		onScrollChangedCallback?.invoke(left, top, oldLeft, oldTop)
	}
}
