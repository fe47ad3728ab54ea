/*
 * Declares lounge member endpoints on NNG_API, all under the "nng_naver_sdk" path. It reads the
 * current user's lounge profile, registers a game id for the lounge, and posts to the same "me"
 * path.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import apicall.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.community.GameIdParam
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

object NNGProfileService : ServiceDefinition {
    override val apiClass: Class<ApiService> = ApiService::class.java
    override val domain: Host = Host.NNG_API
    override val scheme: Scheme = Scheme.HTTPS

    interface ApiService {
        @GET("/nng_main_sdk/nng_naver_sdk/sdk/v1/member/lounges/{loungeId}/me")
        fun getLoungeUser(
            @Path("loungeId") loungeId: String,
        ): ApiCall<SimpleUser>

        /**
         * Sends GameIdParam as the body. The Void response type means only the call's outcome
         * matters, not a body.
         */
        @POST("/nng_main_sdk/nng_naver_sdk/sdk/v1/lounges/{loungeId}/gameUsers")
        fun postGameUser(
            @Path("loungeId") loungeId: String,
            @Body param: GameIdParam,
        ): ApiCall<Void>

        /**
         * Has the same path as getLoungeUser but uses POST with no body. It maps the response to
         * SimpleLounge rather than SimpleUser.
         */
        @POST("/nng_main_sdk/nng_naver_sdk/sdk/v1/member/lounges/{loungeId}/me")
        fun postLoungeUser(
            @Path("loungeId") loungeId: String,
        ): ApiCall<SimpleLounge>
    }
}
