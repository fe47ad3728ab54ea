/*
 * Copies WebView page-load progress, from 0 to 100, into the activity's progress bar.
 */
package com.navercorp.nng.android.sdk

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressChromeClient(private val activity: InAppBrowserActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        activity.mWebviewProgressbar.progress = newProgress
    }
}
