/*
 * Drives the whole host flow in one Robolectric test. Two replacement servers start on free ports,
 * and their base URLs are written into the host app's meta-data. The plug-in's offer-wall and
 * point calls then run against the first server, and the lounge SDK's home runs against the
 * second. Every asynchronous call is followed by a wait that runs the main looper until an answer
 * lands, so the calls happen strictly one after another. The offer-wall server stops before the
 * lounge part starts.
 */
package example

import android.app.Activity
import android.os.Bundle
import app.feed.BannerFragment
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.NNGLink
import com.unity3d.player.UnityPlayer
import kr.dalnelor.WelmeToUnityPlugIn
import kr.welmeto.sdk.OfferWallTestSupport.setWifi
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.VirtualPointListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacement.LoungeServer
import replacement.OfferWallServer

/**
 * The example host: a game's Activity under Robolectric, with the replacement servers started. It
 * does the host's part: sets UnityPlayer.currentActivity, makes the plug-in's calls, starts the lounge
 * SDK and its home, and prints what comes back. Run it as the README's "Start" says.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    /**
     * One object serves as both the point listener and the API listener. Each callback prints its
     * arguments and sets answered, whichever callback it is.
     */
    private val printer = object : VirtualPointListener, ApiInterface {
        var answered = false
        override fun onSuccess(pointName: String, remainingPoint: Long) = print("onSuccess($pointName, $remainingPoint)")
        override fun onFailure(reason: String) = print("onFailure($reason)")
        override fun onResponse(code: Int, data: String) = print("onResponse($code, $data)")
        private fun print(line: String) { println("  -> $line"); answered = true }
        // Spins the main looper until some callback has fired, then clears the flag so the next
        // call waits for its own answer.
        fun await() { waitFor { answered }; answered = false }
    }

    @Test
    fun run() {
        // Port 0 lets each server take a free port, so baseUrl() is read only after start, when
        // the meta-data is built.
        val offerWallServer = OfferWallServer(0).apply { start() }
        val loungeServer = LoungeServer(0).apply { start() }
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // what the game's manifest would carry, and a device on Wi-Fi
        shadowOf(game.packageManager).getInternalMutablePackageInfo(game.packageName).applicationInfo.metaData =
            Bundle().apply {
                putString("welmeto_base_url", offerWallServer.baseUrl())
                // All four lounge host keys point at the one lounge server.
                for (host in listOf("nng_api_url", "nng_web_url", "nng_jackpot_url", "nng_analytics_url")) {
                    putString(host, loungeServer.baseUrl())
                }
            }
        setWifi(game, true)
        // The plug-in finds its Activity through UnityPlayer.currentActivity, so this must be set
        // before the first plug-in call.
        UnityPlayer.currentActivity = game

        println("setAppId(APP_1), setUserId(test-user)")
        WelmeToUnityPlugIn.setAppId("APP_1")
        WelmeToUnityPlugIn.setUserId("test-user")

        println("startOfferWall()")
        WelmeToUnityPlugIn.startOfferWall()
        waitFor { shadowOf(game).peekNextStartedActivity() != null }
        // Reading nextStartedActivity removes the recorded intent, while the peek in the wait
        // above leaves it in place.
        println("  -> opens ${shadowOf(game).nextStartedActivity.component?.className}")

        println("getVirtualPoint()")
        WelmeToUnityPlugIn.getVirtualPoint(printer)
        printer.await()
        println("spendVirtualPoint(100)")
        WelmeToUnityPlugIn.spendVirtualPoint(100, printer)
        printer.await()
        println("getParticipation()")
        WelmeToUnityPlugIn.getParticipation(printer)
        printer.await()
        // Nothing after this line talks to the offer-wall server.
        offerWallServer.stop()

        println("NNGLink.initModule(sample_lounge)")
        NNGLink.initModule(game, "sample_lounge", "client-id", "client-secret")
        println("  -> checkInitialized() = ${NNGLink.checkInitialized()}")
        println("NNGLink.startHome()")
        NNGLink.startHome(game)
        // Each link is null-checked because the stack dialog, its navigator and its current record
        // appear asynchronously after startHome.
        waitFor { (ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment as? BannerFragment)?.recentBannerResponse != null }
        // The !! reads repeat the chain the wait has just seen fully non-null.
        val home = ActivityHolder.stackDialog!!.navigator.currentRecord()!!.fragment as BannerFragment
        println("  -> the popup shows ${home.tagName} with ${home.recentBannerResponse!!.bannerGroups.size} banner groups")
        NNGLink.finishSdk()
        loungeServer.stop()
    }
}
