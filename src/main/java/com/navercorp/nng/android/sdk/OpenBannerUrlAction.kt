package com.navercorp.nng.android.sdk

import android.app.Activity
import repository.FeedRepository

class OpenBannerUrlAction(
    val activity: Activity
) : (String) -> Unit {
    /**
     * currentActivity is set before posting, so OpenUrlAction runs with this activity recorded.
     */
    override fun invoke(url: String) {
        ActivityHolder.currentActivity = activity
        activity.run {
            FeedRepository.Companion.getInstance()

            runOnMainThread(
                OpenUrlAction(
                    this,
                    url,
                    false
                )
            )
        }
    }
}
