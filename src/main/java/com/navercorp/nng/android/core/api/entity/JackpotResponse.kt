package com.navercorp.nng.android.core.api.entity

/** Answer of the log server: code 1 = stored, 2 = send again. */
class JackpotResponse(val code: Int, val message: String?)
