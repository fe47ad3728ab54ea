/*
 * Declares the endpoint that posts a JackpotBody to the JACKPOT host over HTTPS and reads back a
 * JackpotResponse, exposing scheme, host and the Retrofit interface class through
 * ServiceDefinition.
 */
package com.navercorp.nng.android.sdk.api.service

import apicall.ApiCall
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.core.api.entity.JackpotResponse
import com.navercorp.nng.android.sdk.api.Host
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

object JackpotService : ServiceDefinition {
    override val scheme: Scheme = Scheme.HTTPS
    override val domain: Host = Host.JACKPOT
    override val apiClass: Class<ApiService> = ApiService::class.java

    interface ApiService {
        /**
         * apiMode is placed straight after "jackpotlog" with no separator, and encoded = true
         * means characters such as "/" in it are not escaped.
         */
        @POST("/jackpotlog{apiMode}/v1/logs")
        fun sendLog(
            @Path("apiMode", encoded = true) apiMode: String,
            @Body body: JackpotBody,
        ): ApiCall<JackpotResponse>
    }
}
