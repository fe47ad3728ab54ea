/*
 * Declares one HTTPS POST to the NNG_ANALYTICS_API host that takes the same JackpotBody used by
 * JackpotService.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import apicall.ApiCall
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.sdk.api.Host
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.Body
import retrofit2.http.POST

object NNGAnalyticsService : ServiceDefinition {
    override val scheme: Scheme = Scheme.HTTPS
    override val domain: Host = Host.NNG_ANALYTICS_API
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        /**
         * The Void response type means no response body is mapped for callers.
         */
        @POST("/g/v1/nng")
        fun postLog(
            @Body log: JackpotBody
        ): ApiCall<Void>
    }
}
