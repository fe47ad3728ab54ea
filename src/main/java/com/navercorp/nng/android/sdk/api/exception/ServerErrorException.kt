package com.navercorp.nng.android.sdk.api.exception

/** An error that the server described ({errorCode, errorMessage}). */
class ServerErrorException(statusCode: Int, errorCode: Int, errorMessage: String) :
    ApiCallException(statusCode, errorCode, errorMessage)
