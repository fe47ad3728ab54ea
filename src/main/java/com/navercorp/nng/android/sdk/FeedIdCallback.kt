package com.navercorp.nng.android.sdk

import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.FeedId

/*internal*/ class FeedIdCallback(private val callback: Function0<Unit>) : EmptyApiCallback() {
    override fun onSuccess(data: Any?) {
        // The callback runs only for a positive feed id. Zero or negative is ignored.
        if ((data as FeedId).feedId > 0L) {
            callback.invoke()
        }
    }
}
