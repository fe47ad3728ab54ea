/*
 * Retrofit asks get about each service method's return type. It returns a WebViewCallAdapter for
 * WebViewCall, an ApiCallAdapter for ApiCall, and null otherwise so that Retrofit tries other
 * factories. For ApiCall<X>, X is inspected: Response<Y> yields Y with isBody false, the imported
 * Result<Y> yields Y with isResult true, and anything else yields X with isBody true.
 */
package com.navercorp.nng.android.sdk.api.util.calladapter

import apicall.ApiCall
import app.network.WebViewCallAdapter
import com.navercorp.nng.android.core.api.entity.WebViewCall

import options.ApiOptions

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import javax.xml.transform.Result

import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 *
 * Returns an [ApiCall] or [WebViewCall] call adapter, when requested.
 */
class ApiCallAdapterFactory private constructor(private val apiOptions: ApiOptions) :
    CallAdapter.Factory() {

    override fun get(
        returnType: (Type),
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType == ApiCall::class.java || rawType == WebViewCall::class.java) {

            // WebViewCall 또는 ApiCall 에 대한 조건 처리
            if (rawType == WebViewCall::class.java) {
                // WebViewCall skips the generic check and does not use apiOptions.
                return WebViewCallAdapter(retrofit)
            }

            // ApiCall 에 대한 조건 처리
            if (returnType !is ParameterizedType) {
                // error throws IllegalStateException, so a raw ApiCall fails when Retrofit sets up
                // the service method.
                error("ApiCall must have generic type (e.g., ApiCall<ResponseBody>)")
            }

            var isResult = false
            var isBody = true

            // getParameterUpperBound resolves wildcards, so ApiCall<? extends Foo> yields Foo.
            var generic = getParameterUpperBound(0, returnType)
            if (getRawType(generic) == Response::class.java) {
                check(generic is ParameterizedType) {
                    "Response must be parameterized as Response<Foo> or Response<? extends Foo>"
                }
                // Example: ApiCall<Response<User>> gives response type User, with isBody false and
                // isResult false.
                generic = getParameterUpperBound(0, generic)
                isBody = false
            } else if (getRawType(generic) == Result::class.java) {
                check(generic is ParameterizedType) {
                    "Result must be parameterized as Result<Foo> or Result<? extends Foo>"
                }
                generic = getParameterUpperBound(0, generic)
                isResult = true
                isBody = false
            }

            // Example: ApiCall<User> reaches here unchanged, giving User with isBody true.
            return ApiCallAdapter<Any>(generic, isResult, isBody, apiOptions)
        }
        return null
    }

    companion object {
        /**
         * The constructor is private, so instances are only built through this method.
         */
        fun create(apiOptions: ApiOptions): ApiCallAdapterFactory {
            return ApiCallAdapterFactory(apiOptions)
        }
    }

}
