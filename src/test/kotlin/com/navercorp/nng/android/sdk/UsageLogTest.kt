/*
 * Checks usage logging against the shared lounge server, whose logs(endpoint) returns each JSON
 * body posted to that endpoint. received flattens the logs arrays of those bodies and keeps the
 * entries with one classifier, so tests can count what arrived. The tests cover three cases. One
 * log reaches both the jackpot and analytics endpoints. A send that the server answers with code 2
 * is retried. A log that could not go out is stored and later sent by JackpotLogCollectJobService
 * under the scheduled job id.
 */
package com.navercorp.nng.android.sdk

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.net.ConnectivityManager
import android.util.Pair
import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer
import com.google.gson.JsonObject
import com.navercorp.nng.android.core.jackpot.JackpotLogCollectJobService
import com.navercorp.nng.android.sdk.LoungeTestSupport.LOUNGE
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.server
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.TrackingEvent
import tracking.TrackingInitializer
import tracking.TrackingLogger

@RunWith(RobolectricTestRunner::class)
class UsageLogTest {

    /** The logs the replacement received at [endpoint] with this classifier. */
    private fun received(endpoint: String, classifier: String): List<JsonObject> =
        server.logs(endpoint).flatMap { body -> body.getAsJsonArray("logs").map { it.asJsonObject } }
            .filter { it.get("classifier").asString == classifier }

    @Test
    fun aLogIsSentToTheJackpotAndAnalyticsEndpoints() {
        host()
        // Logs the init event directly, with lounge_id as an extra pair.
        TrackingLogger.log(TrackingEvent.INIT_TRACKING, Pair("lounge_id", LOUNGE))
        // The two endpoints receive the log separately; the wait ends only when each has one.
        waitFor { received("jackpot", "sdk_init").isNotEmpty() && received("analytics", "sdk_init").isNotEmpty() }
        // last() takes the newest sdk_init, since the shared server keeps earlier logs, including
        // the one host() sends.
        val log = received("jackpot", "sdk_init").last()
        assertEquals("init", log.get("action_id").asString)
        assertEquals(LOUNGE, log.getAsJsonObject("extra").get("lounge_id").asString)
        // device_id sits in the body's common object, not in each log entry, and starts with M_.
        assertTrue(server.logs("jackpot").last().getAsJsonObject("common").get("device_id").asString.startsWith("M_"))
    }

    @Test
    fun aSendAnsweredWithCode2IsRetriedOnce() {
        // The count is taken before host(), because the shared server keeps sdk_init logs from
        // earlier tests.
        val inits = received("jackpot", "sdk_init").size
        host()
        // initModule's own log is in first, so that the answer set below is the click's
        waitFor { received("jackpot", "sdk_init").size > inits }
        // The server answers the next log post with code 2.
        server.answerNextLog(2)
        JackpotLogBuffer().apply { fields["classifier"] = "sdk_retried_click" }.send(EventSendType.DIRECT)
        // The wait ends at two arrivals of the click: the first send and its retry.
        waitFor { received("jackpot", "sdk_retried_click").size == 2 }
    }

    @Test
    fun aLogThatCannotBeSentIsStoredAndTheJobSendsItLater() {
        val context = host().applicationContext
        // host() registers the sender as NNGLink.initModule does, which schedules the job
        assertNotNull(shadowOf(context.getSystemService(JobScheduler::class.java)).getPendingJob(TrackingInitializer.JOB_ID))

        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // The current network is kept, so it can be restored after the offline send.
        val network = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network the direct send cannot go out.
        connectivity.setActiveNetworkInfo(null)
        JackpotLogBuffer().apply {
            fields["action_id"] = "click"
            fields["classifier"] = "sdk_offline_click"
        }.send(EventSendType.DIRECT)
        // The network is restored before the job runs, so the job's send can reach the server.
        connectivity.setActiveNetworkInfo(network)

        val service = Robolectric.buildService(JackpotLogCollectJobService::class.java).create().get()
        // Parameters carrying the JOB_ID the initializer scheduled; every other argument is null,
        // 0 or false.
        val params = JobParameters(null, null, TrackingInitializer.JOB_ID, null, null, null, 0, false, false, false, null, null, null)
        // A true return means the job goes on after onStartJob returns; the wait below watches for
        // it to finish.
        assertTrue(service.onStartJob(params))
        waitFor { shadowOf(service).isJobFinished }
        // Exactly one arrival: the stored log was sent once, by the job.
        assertEquals(1, received("jackpot", "sdk_offline_click").size)
    }
}
