/*
 * Wraps a Retrofit Call in an ApiCall, passing along the unwrapped response type and the body and
 * result flags worked out by ApiCallAdapterFactory.
 */
package com.navercorp.nng.android.sdk.api.util.calladapter

import apicall.ApiCall

import options.ApiOptions

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

class ApiCallAdapter<T : Any>(
    private val responseType: Type,
    private val isResult: Boolean,
    private val isBody: Boolean,
    private val apiOptions: ApiOptions,
) : CallAdapter<T, ApiCall<T>> {
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<T>): ApiCall<T> {
        // ApiCall takes isBody before isResult, the reverse of this class's constructor order.
        return ApiCall(call, isBody, isResult, apiOptions)
    }
}
