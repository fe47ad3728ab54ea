/*
 * Each Host carries one implementation. ApiServiceFactory takes the converter, the call adapter
 * and the interceptors from it.
 */
package com.navercorp.nng.android.sdk.api.util

import okhttp3.Interceptor
import options.ApiOptions
import retrofit2.CallAdapter
import retrofit2.Converter

/** What a host's Retrofit is built with. */
interface ApiCallSupporter {
    fun getRetrofitConverterFactory(): Converter.Factory

    /**
     * The options come per call; ApiServiceFactory passes a fresh ApiOptions().
     */
    fun getRetrofitCallAdapterFactory(apiOptions: ApiOptions): CallAdapter.Factory

    fun getHeaders(): Map<String, String>

    fun getOkHttpInterceptors(): List<Interceptor>
}
