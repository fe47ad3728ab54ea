package com.navercorp.nng.android.sdk.api.exception

import apicall.ResponseCode

/** No network, or the request could not be sent. */
class NetworkDisconnectedException(message: String) :
    ApiCallException(ResponseCode.NETWORK_DISCONNECTED.code, 0, message)
