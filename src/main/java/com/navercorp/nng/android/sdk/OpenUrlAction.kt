package com.navercorp.nng.android.sdk

import android.app.Activity

/**
 * Opens url in the SDK popup's web page: pushed over what the popup shows, or, for a new window,
 * in place of the whole stack.
 */
internal class OpenUrlAction(private val activity: Activity, private val url: String, private val isNewWindow: Boolean) : () -> Unit {
    override fun invoke() {
        if (isNewWindow) {
            if (ActivityHolder.stackDialog == null) {
                ActivityHolder.stackDialog = LifecycleDialogHelper.createLifecycleDialog(activity)
            }
            ActivityHolder.stackDialog?.let { dialog ->
                dialog.navigator.replace(ReplaceFragmentAction(ReplacePopupFactory(activity), dialog, url))
                if (!dialog.isShowing && dialog.window != null) {
                    dialog.show()
                }
            }
        } else {
            LifecycleDialogHelper.showPopup(activity, url, ShowPopupFactory(activity))
        }
    }
}
