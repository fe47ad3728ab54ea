package com.navercorp.nng.android.core.api.entity

/** Body of a log request: the fields common to all logs, then the logs. */
class JackpotBody(val common: Map<String, Any?>, val logs: List<Map<String, Any?>>)
