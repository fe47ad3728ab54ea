package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.jackpot.ProviderRegistry
import core.SdkContext
import kr.welmeto.sdk.OfferWallTestSupport
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import replacement.LoungeServer
import tracking.TrackingInitializer

/** One lounge replacement for the whole run; the host's settings point the SDK's hosts at it. */
object LoungeTestSupport {
    const val LOUNGE = "sample_lounge"

    val server: LoungeServer by lazy { LoungeServer(0).apply { start() } }

    /** A host Activity whose app names the lounge server in its manifest meta-data; the SDK set up over it. */
    fun host(lounge: LoungeServer = server): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply {
                putString("nng_api_url", lounge.baseUrl())
                putString("nng_web_url", lounge.baseUrl())
                putString("nng_jackpot_url", lounge.baseUrl())
                putString("nng_analytics_url", lounge.baseUrl())
                putString("nng_api_url_beta", "http://127.0.0.1:9/")
            }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SdkContext.initialize(app, "client-id", "client-secret", LOUNGE)
        // the usage-log sender, as NNGLink.initModule registers it
        ProviderRegistry.register(TrackingInitializer(app))
        ActivityHolder.activity = activity
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Runs the main looper until the condition holds (calls answer on OkHttp threads and post back). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) = OfferWallTestSupport.waitFor(timeoutMs, condition)
}
