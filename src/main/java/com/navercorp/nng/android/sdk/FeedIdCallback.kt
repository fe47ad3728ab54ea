/*
 * Passes a successful call's feed id to the callback only when it is positive; ids of 0 or below
 * are dropped.
 */
package com.navercorp.nng.android.sdk

import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.FeedId

/*internal*/ class FeedIdCallback(private val callback: (Long) -> Unit) : EmptyApiCallback<FeedId>() {
    override fun onSuccess(data: FeedId) {
        if (data.feedId > 0L) {
            callback.invoke(data.feedId)
        }
    }
}
