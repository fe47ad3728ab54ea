package tracking

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import apicall.EmptyApiCallback
import app.device.DeviceIdentifier
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.core.api.entity.JackpotResponse
import com.navercorp.nng.android.core.jackpot.JackpotLogCollectJobService
import com.navercorp.nng.android.sdk.api.service.JackpotService
import com.navercorp.nng.android.sdk.api.service.nng.NNGAnalyticsService
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import config.ApiMode
import config.ApiModeHolder

/** Sends logs to the jackpot and analytics servers, with the fields common to every log. */
class TrackingInitializer(val context: Context) {

    fun commonParams(): Map<String, Any?> = mapOf("device_id" to DeviceIdentifier(context).getDeviceId())

    /** The jackpot answer goes to onSuccess/onError; the analytics copy is sent without one. */
    fun send(logs: List<Map<String, Any?>>, onSuccess: (JackpotResponse) -> Unit, onError: (Throwable) -> Unit) {
        val body = JackpotBody(commonParams(), logs)
        val mode = ApiModeHolder.currentApiMode()
        (ApiServiceFactory.create(JackpotService) as JackpotService.ApiService)
            .sendLog(if (mode == ApiMode.REAL) "" else "-" + mode.name.lowercase(), body)
            .enqueueWithContext(context, object : EmptyApiCallback<JackpotResponse>() {
                override fun onSuccess(response: JackpotResponse) = onSuccess(response)
            }, onError)
        (ApiServiceFactory.create(NNGAnalyticsService) as NNGAnalyticsService.ApiService)
            .postLog(body)
            .enqueueWithContext(context, object : EmptyApiCallback<Void>() {}, {})
    }

    /** Logs stored after a failed send go out by the job service once a network is there. */
    fun scheduleStoredLogs() {
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, JackpotLogCollectJobService::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
    }

    companion object {
        const val JOB_ID = 0x4a4b
    }
}
