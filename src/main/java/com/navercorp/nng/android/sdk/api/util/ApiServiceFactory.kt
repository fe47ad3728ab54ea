/*
 * Caches one Retrofit service per ServiceDefinition. create builds the service on its first
 * request, and clear empties the cache so that later calls rebuild.
 */
package com.navercorp.nng.android.sdk.api.util

import app.network.HeaderInterceptor
import definition.ServiceDefinition
import domain.DomainConfig
import okhttp3.OkHttpClient
import options.ApiOptions
import retrofit2.Retrofit

/** Makes (once per API mode) the Retrofit service of a ServiceDefinition. */
object ApiServiceFactory {
    /**
     * Keyed by definition, so lookups depend on ServiceDefinition's equals and hashCode.
     */
    private val services = HashMap<ServiceDefinition, Any>()

    /**
     * Shares the lock with clear, so two threads can't build the same service twice or interleave
     * with a clear.
     */
    @Synchronized
    fun create(definition: ServiceDefinition): Any = services.getOrPut(definition) {
        val domain = DomainConfig(definition.domain.baseUrl, definition.domain.supporter)
        // HeaderInterceptor is added before the supporter's interceptors, so it runs first among
        // them.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(domain))
            .apply { domain.supporter.getOkHttpInterceptors().forEach { addInterceptor(it) } }
            .build()
        Retrofit.Builder()
            .baseUrl(domain.baseUrl)
            .client(client)
            .addConverterFactory(domain.supporter.getRetrofitConverterFactory())
            .addCallAdapterFactory(domain.supporter.getRetrofitCallAdapterFactory(ApiOptions()))
            .build()
            .create(definition.apiClass)
    }

    @Synchronized
    fun clear() = services.clear()
}
