package com.navercorp.nng.android.sdk.api.exception

import c0.ErrorNotifier

import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.TypeStatusCode
import com.navercorp.nng.android.sdk.ActivityTracker

import h.LoggerFactory
import h.Logger

import m.NNG

open class ApiCallExceptionHandler {
    private val logger: Logger = LoggerFactory.getLogger("ApiCallExceptionHandler")

    open fun onErrors(
        statusCode: Int,
        errorCode: Int,
        errorMessage: String,
    ) {
        // An unauthorized response logs the user out of the current activity
        if (statusCode == TypeStatusCode.ERROR_NOT_AUTHORIZED.code) {
            // When no activity is tracked, the logout is skipped and the remaining handling still
            // runs.
            ActivityTracker.currentActivity?.let {
                NaverLoginAdapter.logout(it)
            }
        }

        // Only the first enum entry whose code matches is reported. An errorCode with no matching
        // entry shows nothing.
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
        ErrorNotifier.show(errorMessage)
    }

    open fun onNetworkDisconnected(e: Throwable?) {
    }

    fun processException(e: Throwable) {
        // A null message is passed on to the log as the literal text "null".
        val t: String = e.message ?: "null"
        val serverMsg =
            NNG.context.resources.getString(R.string.api_error_default_message)
        // Branches are tested in order and the first matching type wins.
        when (e) {
            is NetworkDisconnectedException -> {
                onNetworkDisconnected(e)
                // A disconnect reports the localized default message, not the exception's own
                // text.
                onErrors(e.statusCode, e.errorCode, serverMsg)
            }

            is ServerErrorException -> {
                onErrors(e.statusCode, e.errorCode, e.errorMessage)
            }

            is ApiCallException -> {
                onErrors(e.statusCode, e.errorCode, serverMsg)
            }

            else -> onErrors(0, 0, serverMsg)
        }
        // This runs after every branch, so each exception is logged once, after the UI handling.
        sendErrorLog(e, t)
    }

    open fun sendErrorLog(e: Throwable, message: String?) {
        logger.log(e, message)
    }

}
