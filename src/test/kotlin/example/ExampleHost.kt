package example

import android.app.Activity
import android.os.Bundle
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
import replacement.OfferWallServer

/**
 * The example host: a game's Activity under Robolectric, with the replacement server started. It
 * does the host's part: sets UnityPlayer.currentActivity, makes the plug-in's calls and prints what
 * comes back. Run it as the README's "Start" says.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    private val printer = object : VirtualPointListener, ApiInterface {
        var answered = false
        override fun onSuccess(pointName: String, remainingPoint: Long) = print("onSuccess($pointName, $remainingPoint)")
        override fun onFailure(reason: String) = print("onFailure($reason)")
        override fun onResponse(code: Int, data: String) = print("onResponse($code, $data)")
        private fun print(line: String) { println("  -> $line"); answered = true }
        fun await() { waitFor { answered }; answered = false }
    }

    @Test
    fun run() {
        val offerWallServer = OfferWallServer(0).apply { start() }
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // what the game's manifest would carry, and a device on Wi-Fi
        shadowOf(game.packageManager).getInternalMutablePackageInfo(game.packageName).applicationInfo.metaData =
            Bundle().apply { putString("welmeto_base_url", offerWallServer.baseUrl()) }
        setWifi(game, true)
        UnityPlayer.currentActivity = game

        println("setAppId(APP_1), setUserId(test-user)")
        WelmeToUnityPlugIn.setAppId("APP_1")
        WelmeToUnityPlugIn.setUserId("test-user")

        println("startOfferWall()")
        WelmeToUnityPlugIn.startOfferWall()
        waitFor { shadowOf(game).peekNextStartedActivity() != null }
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
        offerWallServer.stop()
    }
}
