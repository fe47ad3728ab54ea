/*
 * Declares one GET on NNG_API that passes a redirect URL as a query parameter. The result is
 * returned as a WebViewCall rather than an ApiCall.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.api.Host
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.GET
import retrofit2.http.Query

object NNGCommunityWebOAuthService : ServiceDefinition {
    override val apiClass: Class<ApiService> = ApiService::class.java
    override val domain: Host = Host.NNG_API
    override val scheme: Scheme = Scheme.HTTPS

    interface ApiService {
        @GET("/nng_main/nng_main/sdk/web/auth")
        fun getAuthorizedUrl(@Query("redirectUrl") url: String): WebViewCall

    }
}
