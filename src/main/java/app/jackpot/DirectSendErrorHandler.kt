package app.jackpot

import storage.JackpotDatabase

/**
 * Error callback of [JackpotLogDirectSendTask].
 * Logs the error and stores the log in the database so that it can be sent later.
 **/
class DirectSendErrorHandler(
    val owner: JackpotLogDirectSendTask
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        owner.logger.debug("send call onErrors")
        owner.logger.debug(
            "Jackpot onError:JackpotLogDirectSendTask:%s(%s)::saveLogToDb"
            , owner.jackpotLogSender.commonParams()["device_id"] ?: "Unknown"
            , throwable.message
        )
        // The context comes from ProviderRegistry's sender, not from owner; nothing is retried
        // here.
        JackpotDatabase
            .getInstance(ProviderRegistry.jackpotLogSender.context)
            .saveLog(owner.logData)
    }
}
