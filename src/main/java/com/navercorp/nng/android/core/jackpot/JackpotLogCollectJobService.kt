package com.navercorp.nng.android.core.jackpot

import android.app.job.JobParameters
import android.app.job.JobService
import app.jackpot.JackpotLogSendListener
import app.jackpot.ProviderRegistry
import app.jackpot.SendTask
import java.util.concurrent.Executors

/** Sends the stored logs (SendTask) and finishes the job when the task reports back. */
class JackpotLogCollectJobService : JobService(), JackpotLogSendListener {
    private val running = HashMap<Long, JobParameters>()
    private var nextKey = 0L

    override fun onStartJob(params: JobParameters): Boolean {
        // Logs are sent with the sender registered at init; before init there is none.
        if (!ProviderRegistry.isRegistered) return false
        val key = synchronized(running) { (nextKey++).also { running[it] = params } }
        executor.execute(SendTask(key, ProviderRegistry.jackpotLogSender, this))
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = true

    override fun onSendFinished(taskKey: Long) {
        synchronized(running) { running.remove(taskKey) }?.let { jobFinished(it, false) }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
