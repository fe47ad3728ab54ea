/*
 * Stores the given activity in ActivityHolder, then posts an OpenUrlAction for the received URL on
 * the main thread, passing false as its last argument.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel

class OpenBannerUrlAction(
    val activity: Activity
) : (String) -> Unit {
    override fun invoke(url: String) {
        ActivityHolder.activity = activity
        activity.run {
            ArticleServiceViewModel.Companion.getInstance()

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
