/*
 * After a lounge loads, runs the base success handling and then passes LoginApi.execute a closure
 * that calls callback with the lounge.
 */
package com.navercorp.nng.android.sdk

import apicall.EmptyApiCallback
import login.LoginApi
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

internal class LoungeLoadCallback(val callback: (SimpleLounge) -> Unit) : EmptyApiCallback<SimpleLounge>() {

    override fun onSuccess(simpleLounge: SimpleLounge) {
        super.onSuccess(simpleLounge)
        LoginApi.execute { callback(simpleLounge) }
    }
}
