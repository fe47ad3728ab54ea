package com.navercorp.nng.android.sdk.api.entity.error

/** The body of an error answer. */
class ErrorResponse(val errorCode: Int, val errorMessage: String?)
