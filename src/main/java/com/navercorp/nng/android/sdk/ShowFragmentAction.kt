package com.navercorp.nng.android.sdk

import android.app.Activity

/*internal*/ class ShowFragmentAction(private val activity: Activity, private val callback: Function1<Any?, Any?>?) : Function0<Unit> {
    override fun invoke() {
        // The callback may be null and is passed on as is.
        LifecycleDialogHelper.attachLifecycleFragment(activity, callback)
    }
}
