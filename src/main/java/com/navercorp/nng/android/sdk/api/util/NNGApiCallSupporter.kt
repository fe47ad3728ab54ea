/*
 * Supplies the lounge hosts' Retrofit pieces, each from a shared factory or object, and adds no
 * interceptors of its own.
 */
package com.navercorp.nng.android.sdk.api.util

import com.navercorp.nng.android.sdk.api.util.calladapter.ApiCallAdapterFactory
import converter.ConverterFactory
import net.selrelio.HeaderFactory
import okhttp3.Interceptor
import options.ApiOptions
import retrofit2.CallAdapter
import retrofit2.Converter

/** The lounge hosts: bodies wrapped in {"content", "paging"}, the common headers (HeaderFactory). */
object NNGApiCallSupporter : ApiCallSupporter {
    override fun getRetrofitConverterFactory(): Converter.Factory = ConverterFactory.create()

    /**
     * The options go unchanged to ApiCallAdapterFactory.
     */
    override fun getRetrofitCallAdapterFactory(apiOptions: ApiOptions): CallAdapter.Factory =
        ApiCallAdapterFactory.create(apiOptions)

    override fun getHeaders(): Map<String, String> = HeaderFactory.headers

    /**
     * The list is empty, so ApiServiceFactory adds only HeaderInterceptor to these clients.
     */
    override fun getOkHttpInterceptors(): List<Interceptor> = listOf()
}
