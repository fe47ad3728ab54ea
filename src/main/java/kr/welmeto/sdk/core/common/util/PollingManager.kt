/*
 * Runs a repeating countdown of WelmeTo.uiConfig.boardRefresh milliseconds that calls
 * PollingCallback.onPoll when each round ends and then starts the next round. stopPolling pauses
 * but keeps the time left, so a later startPolling or resumePolling finishes that round first.
 * destroy clears both the time left and the callback.
 */
package kr.welmeto.sdk.core.common.util

import android.os.CountDownTimer
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.second

internal class PollingManager
{
    private val pollingInterval: Long = WelmeTo.uiConfig.boardRefresh

    private var timer: CountDownTimer? = null
    private var isPolling = false
    // Holds the last time left that onTick reported. stopPolling keeps it so the next start
    // resumes the round, and it is zeroed when a round finishes or on destroy.
    private var remainingTimeMillis = 0L
    private var pollingCallback: PollingCallback? = null

    fun setPollingCallback(callback: PollingCallback) {
        this.pollingCallback = callback
    }

    private inner class PollingTimer(
        totalTimeMillis: Long, private val owner: PollingManager, interval: Long
    ) : CountDownTimer(totalTimeMillis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            owner.remainingTimeMillis = millisUntilFinished
        }

        override fun onFinish() {
            // Resetting the time and clearing isPolling first lets the startPolling call below
            // pass its guard and begin a full new round.
            owner.remainingTimeMillis = 0L
            owner.isPolling = false
            owner.pollingCallback?.onPoll()
            owner.startPolling()
        }
    }

    fun startPolling() {
        if (isPolling) return
        isPolling = true

        // Example: with a 10000 ms interval, stopping after a tick that reported 4000 ms makes the
        // next start run only 4000 ms. A stop before the first tick leaves zero, so a full round
        // runs.
        val totalTime = if (remainingTimeMillis <= 0) pollingInterval else remainingTimeMillis
        timer = PollingTimer(totalTime, this, 1.second()).start()
    }

    fun stopPolling() {
        isPolling = false
        timer?.cancel()
        timer = null
    }

    fun resumePolling() {
        if (!isPolling) {
            startPolling()
        }
    }

    fun destroy() {
        isPolling = false
        timer?.cancel()
        timer = null
        remainingTimeMillis = 0L
        pollingCallback = null
    }

    interface PollingCallback {
        fun onPoll()
    }
}
