/*
 * Adapts a no-argument callback to a lounge consumer; the lounge value itself is ignored.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

/*internal*/ class InvokeCallbackAction(private val callback: Function0<Unit>) : Function1<SimpleLounge, Unit> {
    override fun invoke(simpleLounge: SimpleLounge) {
        callback.invoke()
    }
}
