package com.navercorp.nng.android.sdk.api.exception

/** The server's error codes whose message is shown to the user. */
enum class TypeErrorCode(val code: Int) {
    INVALID_REQUEST(1000),
    NOT_LOUNGE_MEMBER(1001),
    NOT_FOUND(1004),
}
