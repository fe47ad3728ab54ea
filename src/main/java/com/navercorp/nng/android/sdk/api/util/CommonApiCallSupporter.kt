/*
 * Supplies the default Retrofit setup: Gson for converting bodies, an ApiCallAdapterFactory bound
 * to the given options for call adapters, and no extra headers or OkHttp interceptors.
 */
package com.navercorp.nng.android.sdk.api.util

import com.navercorp.nng.android.sdk.api.util.calladapter.ApiCallAdapterFactory

import options.ApiOptions

import okhttp3.Interceptor

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object CommonApiCallSupporter : ApiCallSupporter {
    override fun getRetrofitConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create()
    }

    override fun getRetrofitCallAdapterFactory(apiOptions: ApiOptions): CallAdapter.Factory {
        // Each call builds a new factory that carries the options passed in.
        return ApiCallAdapterFactory.create(apiOptions)
    }

    override fun getHeaders(): Map<String, String> {
        return mapOf()
    }

    override fun getOkHttpInterceptors(): List<Interceptor> {
        return arrayListOf()
    }

}
