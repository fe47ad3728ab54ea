package com.navercorp.nng.android.sdk.api.exception

/** A failed API call: HTTP status, the server's error code, a message. */
open class ApiCallException(
    val statusCode: Int,
    val errorCode: Int,
    val errorMessage: String,
) : Exception(errorMessage)
