package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Dialog
import app.feed.BannerFragment

/*internal*/ class ShowPopupLambda(private val activity: Activity) : Function1<Dialog, BannerFragment> {
    /**
     * Builds a fresh banner fragment on the stored activity each call; the dialog argument is
     * unused.
     */
    override fun invoke(dialog: Dialog): BannerFragment {
        return BannerFragment(activity)
    }
}
