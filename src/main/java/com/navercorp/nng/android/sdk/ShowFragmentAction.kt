/*
 * Deferred action attaching the activity's lifecycle fragment through the helper, passing the
 * callback on.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Fragment

/*internal*/ class ShowFragmentAction(private val activity: Activity, private val callback: (Fragment) -> Unit) : Function0<Unit> {
    override fun invoke() {
        LifecycleDialogHelper.attachLifecycleFragment(activity, callback)
    }
}
