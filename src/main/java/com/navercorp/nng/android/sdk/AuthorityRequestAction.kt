package com.navercorp.nng.android.sdk

import android.app.Activity
import kotlin.jvm.internal.Ref
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel

internal class AuthorityRequestAction(private val callRef: Ref.ObjectRef<*>, private val articleId: Long, private val activity: Activity, private val callback: WebViewCallAction  ): () -> Unit {

    /**
     * callRef must hold a ArticleServiceViewModel or the cast throws. Errors go to the deleted-post toast.
     */
    override fun invoke() {

        (callRef.element as ArticleServiceViewModel).requestAuthority(articleId)
            .enqueueWithHandler(BoardAuthorityCallback(activity, callback), DeletedPostErrorCallback())
    }

}
