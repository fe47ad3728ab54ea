package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import kr.welmeto.sdk.OfferWallTestSupport
import login.LoginApi
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import replacement.LoungeServer

/** One lounge replacement for the whole run; the host's settings point the SDK's hosts at it. */
object LoungeTestSupport {
    const val LOUNGE = "sample_lounge"

    val server: LoungeServer by lazy { LoungeServer(0).apply { start() } }

    /** A host Activity whose app names the lounge server in its manifest meta-data; the SDK set up over it. */
    fun host(lounge: LoungeServer = server): Activity {
        settings(lounge)
        // a new start of the host app: no SDK popup is left from an earlier test's activity, and no
        // FileProvider paths of an earlier test's files directory
        ActivityHolder.stackDialog = null
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        NNGLink.initModule(activity, LOUNGE, "client-id", "client-secret")
        ActivityHolder.activity = activity
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The host app's manifest meta-data naming the lounge server as every lounge host. */
    fun settings(lounge: LoungeServer = server) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply {
                putString("nng_api_url", lounge.baseUrl())
                putString("nng_web_url", lounge.baseUrl())
                putString("nng_jackpot_url", lounge.baseUrl())
                putString("nng_analytics_url", lounge.baseUrl())
                putString("nng_api_url_beta", "http://127.0.0.1:9/")
            }
    }

    /** Signs in through the SDK's sign-in (the login stand-in) and waits until it has answered. */
    fun signIn(context: Context) {
        var signedIn = false
        LoginApi.login(context) { signedIn = it }
        waitFor { signedIn }
    }

    /** Runs the main looper until the condition holds (calls answer on OkHttp threads and post back). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) = OfferWallTestSupport.waitFor(timeoutMs, condition)
}
