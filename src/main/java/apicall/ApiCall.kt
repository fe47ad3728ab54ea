/*
 * Wraps a Retrofit call so that it runs asynchronously and reports its lifecycle through a
 * MainThreadCallback. Both enqueue methods first check connectivity and skip a call that has
 * already executed. They then fire onPreExecute and enqueue the call. Retrofit's onResponse and
 * onFailure go to notifyResponse and notifyFailure, which deliver either a body or an exception
 * and end with onPostExecute. Status codes fall into three groups: success, preload and error, and
 * an error body is parsed into a ServerErrorException when it carries a message.
 */
package apicall

import android.content.Context
import apicall.ApiCallback.MainThreadCallback
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.error.ErrorResponse
import com.navercorp.nng.android.sdk.api.exception.ApiCallException
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import com.navercorp.nng.android.sdk.api.exception.NetworkDisconnectedException
import com.navercorp.nng.android.sdk.api.exception.ServerErrorException
import json.GsonProvider
import logging.LogInitializer
import app.device.NetworkUtility
import options.ApiOptions
import core.SdkContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiCall<T : Any> constructor(
    private val originalCall: Call<T>,
    private val isBody: Boolean,
    private val isResult: Boolean,
    private val apiOptions: ApiOptions,
) {
    companion object {
        private val logger = LogInitializer.create("ApiCall")

        private val executor: ExecutorService = Executors.newScheduledThreadPool(3)
    }

    /**
     * Handle request fail.
     */
    private fun notifyFailure(t: Throwable, mainThreadCallback: MainThreadCallback<T>) {
        // IOException becomes NetworkDisconnectedException; any other throwable becomes
        // ApiCallException with both codes 0.
        mainThreadCallback.onError(
            if (t is IOException) {
                NetworkDisconnectedException(buildErrorMessage(t))
            } else {
                ApiCallException(0, 0, buildErrorMessage(t))
            },
        )
        // Runs after onError, so listeners see the error before the post-execute hook reports
        // failure.
        mainThreadCallback.onPostExecute(false)
    }

    /**
     * Build error message form an error.
     */
    fun buildErrorMessage(originException: Throwable?): String {
        var message = originException?.message ?: "default Api exception message"
        try {
            // Reads the private rawCall field of the Retrofit call by reflection, then that
            // object's originalRequest field, so the message can show the request. Any failure
            // here, including a null rawCall hitting !!, is swallowed, and the throwable's own
            // message or the default text is kept.
            val rawCallField = originalCall.javaClass.getDeclaredField("rawCall")
            rawCallField.isAccessible = true
            val rawCall = rawCallField.get(originalCall)!!
            val originalRequestField = rawCall::class.java.getDeclaredField("originalRequest")
            originalRequestField.isAccessible = true
            val originalRequest = originalRequestField.get(rawCall)
            // This replaces the throwable's message rather than appending to it, and the literal
            // braces wrap the request's string form.
            message = "Api exception message={$originalRequest}"
        } catch (exception: Exception) {
            // Ignore
        }

        return message
    }

    /**
     * Handle server response
     */
    private fun notifyResponse(response: Response<T>, mainThreadCallback: MainThreadCallback<T>) {
        logger.debug("onResponse :: url (%s)", response.raw().request.url)
        logger.debug("onResponse :: code (%s)", response.code())
        logger.debug("onResponse :: body (%s)", response.body())

        var isSuccess = false
        val code = response.code()

        // Any 2xx code counts as success; for example, 204 sets isSuccess to true. onSuccess is
        // skipped when the body is null, but onPostExecute still reports success.
        if (code >= ResponseCode.SUCCESS.code && code < 300) {
            isSuccess = true
            val body = response.body()
            if (body != null) {
                mainThreadCallback.onComplete(body)
            }
        } else if (code != ResponseCode.SUCCESS_PRELOAD.code) {
            val responseBody = response.errorBody()
            // This is the default error for every other code: it carries the HTTP code, 0 as the
            // second code and a localized message.
            var apiErrorResponse: ApiCallException = ApiCallException(code, 0, SdkContext.context.resources.getString(R.string.api_error_default_message))
            try {
                val errorBody: String?
                if (code >= ResponseCode.ERROR_SERVER.code && code <= 500 && responseBody != null) {
                    errorBody = responseBody.string()
                    if (!errorBody.isNullOrEmpty()) {
                        val errorResponse = GsonProvider.gson().fromJson(errorBody, ErrorResponse::class.java)
                        if (errorResponse != null && !errorResponse.errorMessage.isNullOrEmpty()) {
                            apiErrorResponse = ServerErrorException(code, errorResponse.errorCode, errorResponse.errorMessage)
                        }
                    }
                }
            } catch (e: Exception) {
                // Keep the default error
            } finally {
                // Runs even when reading or parsing throws, so every non-2xx code other than 2001
                // reaches onError.
                mainThreadCallback.onError(apiErrorResponse)
            }
        }

        // Reached on every path, after onComplete or onError.
        mainThreadCallback.onPostExecute(isSuccess)
    }

    /**
     * @function enqueueWithContext
     * @discussion Request API with context.
     *
     * @param context context
     * @param callback ApiCallback
     * @param eHandler Base etHandler invoke when onError in apiCallback
     * @see ApiCallback
     * @see EmptyApiCallback
     *
     * */
    fun enqueueWithContext(context: Context, callback: ApiCallback<T>, eHandler: (Throwable) -> Unit) {
        val mainThreadCallback = MainThreadCallback(callback, eHandler)

        // 1. Check connectivity
        if (!NetworkUtility.isNetworkConnected(context)) {
            // When offline, onPreExecute never fires. onPostExecute(false) comes first, and the
            // error then goes straight to eHandler on the calling thread, bypassing onError's
            // posting to the main thread.
            mainThreadCallback.onPostExecute(false)
            eHandler(NetworkDisconnectedException("Network not disconnected"))
            return
        }

        // 2. Check if call is already executed
        if (originalCall.isExecuted) {
            // A call that was already executed returns with no callback at all, because a Retrofit
            // Call can be enqueued only once.
            return
        }

        // Fires before enqueue, so the pre-execute hook comes before any response callback.
        mainThreadCallback.onPreExecute()
        originalCall.enqueue(
            object : Callback<T> {
                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    notifyFailure(throwable, mainThreadCallback)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    notifyResponse(response, mainThreadCallback)
                }
            },
        )
    }

    /**
     * @function enqueueWithHandler
     * @discussion Request API with an error handler.
     *
     * @param callback ApiCallback
     * @param eHandler Base etHandler invoke when onError in apiCallback
     * @see ApiCallExceptionHandler
     * @see ApiCallback
     * */
    fun enqueueWithHandler(callback: ApiCallback<T>, eHandler: ApiCallExceptionHandler) {
        // The handler's processException becomes the error function that MainThreadCallback
        // invokes.
        val mainThreadCallback = MainThreadCallback(callback, eHandler::processException)

        // 1. Check connectivity
        if (!NetworkUtility.isNetworkConnected()) {
            mainThreadCallback.onPostExecute(false)
            eHandler.processException(NetworkDisconnectedException("Network not disconnected"))
            return
        }

        // 2. Check if call is already executed
        if (originalCall.isExecuted) {
            return
        }

        mainThreadCallback.onPreExecute()
        originalCall.enqueue(
            object : Callback<T> {
                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    notifyFailure(throwable, mainThreadCallback)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    notifyResponse(response, mainThreadCallback)
                }
            },
        )
    }
}
