/*
 * Declares GET endpoints on the NNG_WEB host that all return WebViewCall, so each request
 * describes a page rather than a parsed response. Two are keyed by lounge and feed id, and one
 * takes no parameters.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.api.Host
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.GET
import retrofit2.http.Path

object NNGCommunityWebService : ServiceDefinition {
    override val apiClass: Class<ApiService> = ApiService::class.java
    override val domain: Host = Host.NNG_WEB
    override val scheme: Scheme = Scheme.HTTPS

    interface ApiService {
        /**
         * Differs from getArticleUrl in its prefix "sdk_lounge/.../board/detail" versus
         * "inapp_lounge/.../now".
         */
        @GET("/sdk_lounge/{loungeId}/board/detail/{feedId}")
        fun getOauthUrl(
            @Path("loungeId") loungeId: String,
            @Path("feedId") feedId: Long,
        ): WebViewCall

        @GET("/inapp_lounge/{loungeId}/now/{feedId}")
        fun getArticleUrl(
            @Path("loungeId") loungeId: String,
            @Path("feedId") feedId: Long
        ): WebViewCall

        @GET("/sdkDetail")
        fun getRequestAuthUrl(): WebViewCall
    }
}
