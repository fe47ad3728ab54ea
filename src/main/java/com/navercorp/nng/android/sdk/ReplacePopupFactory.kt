/*
 * Each call builds a fresh WebViewFragment for the construction-time activity, whatever dialog is
 * passed.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Dialog
import com.navercorp.nng.android.sdk.ui.WebViewFragment

class ReplacePopupFactory(
    val activity: Activity
) : (Dialog) -> WebViewFragment {
    override fun invoke(dialog: Dialog): WebViewFragment {
        return WebViewFragment(activity)
    }
}
