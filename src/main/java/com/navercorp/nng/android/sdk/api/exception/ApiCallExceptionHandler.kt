/*
 * Turns a thrown API exception into a status code, an error code and a message, then routes them
 * through overridable hooks. processException picks the message by exception type, calls onError
 * (after onNetworkDisconnected for a lost connection), and then logs through sendErrorLog. onError
 * logs the user out on an unauthorized status and passes a matching TypeErrorCode to
 * onErrorAlreadyDefined, which shows a toast by default.
 */
package com.navercorp.nng.android.sdk.api.exception

import apicall.ResponseCode
import app.device.Toaster

import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R

import core.SdkContext

import logging.LogConfig
import logging.LogInitializer

import login.LoginApi

open class ApiCallExceptionHandler {
    private val logger: LogConfig = LogInitializer.create("ApiCallExceptionHandler")

    open fun onError(
        statusCode: Int,
        errorCode: Int,
        errorMessage: String,
    ) {
        // An unauthorized response logs the user out of the current activity
        if (statusCode == ResponseCode.ERROR_NOT_AUTHORIZED.code) {
            ActivityHolder.activity?.let {
                LoginApi.logout(it)
            }
        }

        // Only the first TypeErrorCode whose code equals errorCode is handled; an error code that
        // matches none shows nothing.
        for (definedTypeErrorCode in TypeErrorCode.values()) {
            if (definedTypeErrorCode.code == errorCode) {
                onErrorAlreadyDefined(errorMessage, definedTypeErrorCode)
                break
            }
        }
    }

    open fun onErrorAlreadyDefined(
        errorMessage: String,
        definedTypeErrorCode: TypeErrorCode,
    ) {
        Toaster.show(errorMessage)
    }

    open fun onNetworkDisconnected(e: Throwable?) {
    }

    fun processException(e: Throwable) {
        // Falls back to the text "null" so the logger always gets a string.
        val message: String = e.message ?: "null"
        val serverMsg =
            SdkContext.context.resources.getString(R.string.api_error_default_message)
        when (e) {
            is NetworkDisconnectedException -> {
                onNetworkDisconnected(e)
                onError(e.statusCode, e.errorCode, serverMsg)
            }

            is ServerErrorException -> {
                // Only server errors pass on their own message; every other case uses the default
                // string resource.
                onError(e.statusCode, e.errorCode, e.errorMessage)
            }

            is ApiCallException -> {
                onError(e.statusCode, e.errorCode, serverMsg)
            }

            else -> onError(0, 0, serverMsg)
        }
        // Logging runs after whichever onError branch was taken.
        sendErrorLog(e, message)
    }

    open fun sendErrorLog(e: Throwable, message: String?) {
        logger.log(e, message)
    }

}
