/*
 * Opens the feed list as a popup in the shared stack dialog, titled by the given message id.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import app.feed.FeedListFragment

internal class ShowPopupAction(private val activity: Activity, private val messageId: Int) : () -> Unit {

    override fun invoke() {
      LifecycleDialogHelper.showPopup(activity, messageId) {
         return@showPopup FeedListFragment(activity)
        }
    }
}
