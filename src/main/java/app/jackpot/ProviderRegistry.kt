package app.jackpot

import tracking.TrackingInitializer

/** Holds the log sender registered at init and hands it each log. */
object ProviderRegistry {
    lateinit var jackpotLogSender: TrackingInitializer
    val isRegistered get() = ::jackpotLogSender.isInitialized

    fun register(sender: TrackingInitializer) {
        jackpotLogSender = sender
        sender.scheduleStoredLogs()
    }

    fun send(fields: Map<String, Any?>?, sendType: EventSendType) {
        fields ?: return
        when (sendType) {
            EventSendType.DIRECT -> JackpotLogDirectSendTask(jackpotLogSender, fields).send()
        }
    }
}
