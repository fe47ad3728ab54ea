package app.jackpot

import logging.LogConfig
import logging.LogInitializer
import tracking.TrackingInitializer

/** Sends one log at once; a code-2 answer is retried once, a failed send stores the log. */
class JackpotLogDirectSendTask(
    val jackpotLogSender: TrackingInitializer,
    val logData: Map<String, Any?>,
) {
    val logger: LogConfig = LogInitializer.create("JackpotLogDirectSendTask")
    var retryCount = 0

    fun send() = jackpotLogSender.send(listOf(logData), RetrySuccessHandler(this), DirectSendErrorHandler(this))
}
