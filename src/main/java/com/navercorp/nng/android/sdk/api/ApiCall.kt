/*
 * Wraps a Retrofit Call so that callers get the parsed body on success and an ApiCallException
 * subtype on failure, instead of a raw Response. Both enqueue overloads check connectivity first,
 * wrap the callback in ApiCallback.Wrapper, call onPreExecute, then hand Retrofit's result to
 * processResponse or processFailure. Both of those end with onPostExecute on the wrapper, with
 * true only when the status falls in the success range. The wrapped Call is enqueued only if it
 * has not run yet, so a second enqueue on the same instance does nothing, not even onPreExecute.
 */
package com.navercorp.nng.android.sdk.api

import android.content.Context

import c0.j_2 as NetworkUtil

import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.error.ErrorResponse
import com.navercorp.nng.android.sdk.api.exception.ApiCallException
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import com.navercorp.nng.android.sdk.api.exception.NetworkDisconnectedException
import com.navercorp.nng.android.sdk.api.exception.ServerErrorException
import com.navercorp.nng.android.sdk.api.settings.NNGGson

import d.a_2 as ApiOptions

import h.b_2 as Logger

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import m.e_2 as ContextProvider

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [originalCall] 에 대한 400, 401, 404, 500 Http status code 에 대해
 * NNGSDK 에서 exception 처리 및 parsing 를 한 후 Callback 에서 Response<Model> 형태가 아닌
 * Model 형태로 전달한다.
 */
class ApiCall<T> @JvmOverloads constructor(private val originalCall: Call<T>,
                          private val isBody : Boolean = true,
                          private val isResult : Boolean = false,
                          private val apiOptions : ApiOptions) {

    /**
     * Errors reach eHandler through the wrapper. When NetworkUtil.a(context) returns false,
     * onPostExecute(false) runs before eHandler gets a NetworkDisconnectedException, and
     * onPreExecute is never called.
     */
    fun enqueue(context: Context, callback: ApiCallback<T>, eHandler : (Throwable)->Unit) {
        val wrapper = ApiCallback.Wrapper(callback, eHandler)

        if (NetworkUtil.a(context).not()) {
            wrapper.onPostExecute(false)
            eHandler.invoke(NetworkDisconnectedException("Network not disconnected"))
            return
        }

        if (originalCall.isExecuted.not()) {
            wrapper.onPreExecute()
            originalCall.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) = processResponse(response, wrapper)

                override fun onFailure(call: Call<T>, throwable: Throwable) = processFailure(throwable, wrapper)
            })
        }
    }

    /**
     * ApiCall 에서 ErrorHandler 를 무시하고, onError 에 직접 ExceptionHandler 를 가지는 함수.
     */
    fun enqueue(callback: ApiCallback<T>, eHandler : ApiCallExceptionHandler) {
        // Follows the same flow as the Context overload, but every error goes to
        // eHandler.processException.
        val wrapper = ApiCallback.Wrapper(callback, eHandler::processException)

        if (NetworkUtil.a().not()) {
            wrapper.onPostExecute(false)
            eHandler.processException(NetworkDisconnectedException("Network not disconnected"))
            return
        }

        if (originalCall.isExecuted.not()) {
            wrapper.onPreExecute()
            originalCall.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) = processResponse(response, wrapper)

                override fun onFailure(call: Call<T>, throwable: Throwable) = processFailure(throwable, wrapper)
            })
        }
    }

    /**
     * Logs the url, code and body, then picks one of three outcomes from the status code; result
     * decides what onPostExecute receives.
     */
    private fun processResponse(response: Response<T>, callback: ApiCallback.Wrapper<T>) {

        logger.a("onResponse :: url (%s)", response.raw().request().url())
        logger.a("onResponse :: code (%s)", response.code())
        logger.a("onResponse :: body (%s)", response.body())

        var result = true
        val statusCode = response.code()
        if (statusCode >= TypeStatusCode.SUCCESS.code && statusCode < 300) {
            val data = response.body()
            // A success status with a null body, as Retrofit gives for an empty 204 reply, skips
            // onSuccess but still ends with onPostExecute(true).
            if (data != null) {
                callback.onSuccess(data)
            }
        }
        else if (statusCode == TypeStatusCode.SUCCESS_PRELOAD.code) {
            // no error is reported
            result = false
        }
        else {
            // 404, 401, 500 처리...
            val errBody = response.errorBody()
            // The default error carries the status code, error code 0 and the localized default
            // message. It is replaced only when the error JSON parses and has a non-empty
            // errorMessage.
            var appException: ApiCallException = ApiCallException(
                    statusCode,
                    0,
                    ContextProvider.a().resources.getString(R.string.api_error_default_message)
                )
            // Any exception while reading or parsing the error body is swallowed, and finally
            // still delivers appException, so these statuses always produce an onError. For
            // example, a body of {} parses to an ErrorResponse with no errorMessage, so the
            // default ApiCallException is sent.
            try {
                if (statusCode >= TypeStatusCode.ERROR_SERVER.code && statusCode <= 500) {
                    errBody?.let { errorBody ->
                        val errorJson = errorBody.string()
                        if (!errorJson.isNullOrEmpty()) {

                            val error = NNGGson.get().fromJson(errorJson, ErrorResponse::class.java)

                            if (error != null && !error.errorMessage.isNullOrEmpty()) {
                                // ServerErrorException 처리
                                appException = ServerErrorException(  statusCode,
                                                                        error.errorCode,
                                                                        error.errorMessage)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                callback.onError(appException)
                result = false
            }
        }
        callback.onPostExecute(result)
    }

    /**
     * Retrofit reports transport failures as IOException, and those become
     * NetworkDisconnectedException. Anything else becomes ApiCallException with status and error
     * code 0.
     */
    private fun processFailure(throwable: Throwable, callback: ApiCallback.Wrapper<T>) {
        callback.onError(
                when (throwable) {
                    is IOException -> NetworkDisconnectedException(getErrorMessage(throwable))
                    else -> ApiCallException(0, 0, getErrorMessage(throwable))
                }
        )
        callback.onPostExecute(false)
    }

    /**
     * Uses reflection to read the private rawCall field of the Call implementation, then that
     * object's originalRequest field. If both exist, the request's string form becomes the
     * message. Otherwise the throwable's message is kept, or the fixed default when the throwable
     * or its message is null.
     */
    fun getErrorMessage(originException: Throwable?): String {
        var errorString = originException?.message ?: "default Api exception message"
        try {
            val rawCall = originalCall.javaClass.getDeclaredField("rawCall")
            rawCall.apply { isAccessible = true }

            val realCall = rawCall.get(originalCall)

            val originalRequest = realCall.javaClass.getDeclaredField("originalRequest")
            originalRequest.apply { isAccessible = true }

            errorString = "Api exception message={${originalRequest.get(realCall)}}"
        } catch (e: Exception) {

        }

        return errorString
    }

    companion object {
        private val logger = Logger("ApiCall")

        private val executorService: ExecutorService = Executors.newScheduledThreadPool(3)
    }
}
