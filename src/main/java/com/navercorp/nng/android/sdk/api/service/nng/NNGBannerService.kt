/*
 * Declares two HTTPS GET endpoints on NNG_API that fetch banner data for one lounge. The regular
 * and downtime requests share the v2 lounge path and both map their response to BannerResponse.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import apicall.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.GET
import retrofit2.http.Path

object NNGBannerService : ServiceDefinition {
    override val apiClass: Class<ApiService> = ApiService::class.java
    override val domain: Host = Host.NNG_API
    override val scheme: Scheme = Scheme.HTTPS

    interface ApiService {
        @GET("/nng_main_sdk/nng_main_sdk/sdk/v2/lounges/{loungeId}/banners")
        fun getBanners(
            @Path("loungeId") loungeId: String
        ): ApiCall<BannerResponse>

        /**
         * Differs from getBanners only in the final "downtime" segment.
         */
        @GET("/nng_main_sdk/nng_main_sdk/sdk/v2/lounges/{loungeId}/downtime")
        fun getSorryBanners(
            @Path("loungeId") loungeId: String
        ): ApiCall<BannerResponse>
    }
}
