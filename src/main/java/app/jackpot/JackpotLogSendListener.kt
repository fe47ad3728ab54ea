package app.jackpot

/** Told when a SendTask has finished. */
interface JackpotLogSendListener {
    fun onSendFinished(taskKey: Long)
}
