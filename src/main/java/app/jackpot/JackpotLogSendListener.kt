package app.jackpot

/** Told when a SendTask has finished. */
interface JackpotLogSendListener {
    fun JackpotLogCollectDirectSendTaskListenerCB(taskKey: Long)
}
