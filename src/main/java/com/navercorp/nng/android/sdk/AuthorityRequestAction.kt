package com.navercorp.nng.android.sdk

import android.app.Activity
import kotlin.jvm.internal.Ref
import repository.FeedRepository

internal class AuthorityRequestAction(private val callRef: Ref.ObjectRef<*>, private val articleId: Long, private val activity: Activity, private val callback: WebViewCallAction  ): () -> Unit {

    /**
     * callRef must hold a FeedRepository or the cast throws. Errors go to the deleted-post toast.
     */
    override fun invoke() {

        (callRef.element as FeedRepository).requestAuthority(articleId)
            .enqueueWithHandler(BoardAuthorityCallback(activity, callback), DeletedPostErrorCallback())
    }

}
