/*
 * Checks the plug-in's static calls against the shared replacement server. The cases are opening
 * the offer wall with a listener, the toast shown when no user is set, participation, and reading
 * and spending points with or without the privacy agreement or a network. setUp gets a host
 * Activity carrying meta-data, user and Wi-Fi from the support object, then makes it UnityPlayer's
 * current Activity, which the plug-in reads. The server and its balances live for the whole run,
 * so the spending test compares against the balance read at its start rather than against fixed
 * numbers.
 */
package kr.dalnelor

import android.app.Activity
import com.unity3d.player.UnityPlayer
import kr.welmeto.sdk.OfferWallTestSupport.USER
import kr.welmeto.sdk.OfferWallTestSupport.host
import kr.welmeto.sdk.OfferWallTestSupport.server
import kr.welmeto.sdk.OfferWallTestSupport.setWifi
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.R
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.OfferWallListener
import kr.welmeto.sdk.external.VirtualPointListener
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The plug-in's calls, as the Unity game makes them, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class WelmeToUnityPlugInTest {

    private lateinit var activity: Activity

    /**
     * Records whichever callback arrives. points() waits until one of the two fields is set, so a
     * call that answers neither fails with the wait's timeout.
     */
    private class Points : VirtualPointListener {
        var point: Long? = null
        var failure: String? = null
        override fun onSuccess(pointName: String, remainingPoint: Long) { point = remainingPoint }
        override fun onFailure(reason: String) { failure = reason }
    }

    @Before
    fun setUp() {
        activity = host()
        UnityPlayer.currentActivity = activity
        WelmeToUnityPlugIn.setUserId(USER)
    }

    /**
     * Makes one point call and spins the main looper until it answers, then returns the recorder
     * so the test can assert on point or failure.
     */
    private fun points(call: (Points) -> Unit): Points =
        Points().also { call(it); waitFor { it.point != null || it.failure != null } }

    @Test
    fun startOfferWallOpensTheOfferWallAndTellsTheListener() {
        WelmeToSharedPreference(activity).setPrivacyAgreed(true)
        var opened = 0
        var closed = 0
        WelmeToUnityPlugIn.startOfferWall(object : OfferWallListener {
            override fun onOpened() { opened++ }
            override fun onClosed() { closed++ }
        })
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OfferWallActivity::class.java.name, intent.component?.className)

        // The SDK only records the intent. Building OfferWallActivity from it is what brings
        // onOpened, and tearing it down brings exactly one onClosed.
        val offerWall = Robolectric.buildActivity(OfferWallActivity::class.java, intent).setup()
        waitFor { opened == 1 }
        offerWall.pause().stop().destroy()
        assertEquals(1, closed)
    }

    @Test
    fun startOfferWallWithoutUserIdOnlyShowsAToast() {
        // With no user id, startOfferWall shows the toast at once and starts nothing. The finally
        // restores the user so later tests in this process still have one.
        WelmeTo.setUserId(null)
        try {
            WelmeToUnityPlugIn.startOfferWall()
            assertEquals(activity.getString(R.string.no_user_id), ShadowToast.getTextOfLatestToast())
            assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        } finally {
            WelmeToUnityPlugIn.setUserId(USER)
        }
    }

    @Test
    fun getParticipationAnswersTheUsersCompletedJoins() {
        var answer: Pair<Int, String>? = null
        WelmeToUnityPlugIn.getParticipation(object : ApiInterface {
            override fun onResponse(code: Int, data: String) { answer = code to data }
        })
        waitFor { answer != null }
        // Code 0 plus a JSON array that contains ad 1004 is the answer expected for this user's
        // completed joins.
        assertEquals(0, answer!!.first)
        assertTrue(answer!!.second, answer!!.second.startsWith("[") && "\"ad_id\":1004" in answer!!.second)
    }

    @Test
    fun getVirtualPointNeedsThePrivacyAgreementThenAnswersTheBalance() {
        WelmeToSharedPreference(activity).setPrivacyAgreed(false)
        // Without the agreement the call fails with the disagreement text; once agreed, the answer
        // equals the server's stored balance.
        assertEquals(activity.getString(R.string.disagreement_privacy), points { WelmeToUnityPlugIn.getVirtualPoint(it) }.failure)

        WelmeToSharedPreference(activity).setPrivacyAgreed(true)
        assertEquals(server.balance(USER), points { WelmeToUnityPlugIn.getVirtualPoint(it) }.point)
    }

    @Test
    fun spendVirtualPointSpendsFromTheBalanceAndRefusesWhenShort() {
        val before = server.balance(USER)
        // For example, with a balance of 500, spending 10 answers 490. Asking for 501 then fails
        // with the insufficient-balance text and leaves 490 on the server.
        assertEquals(before - 10, points { WelmeToUnityPlugIn.spendVirtualPoint(10, it) }.point)

        val short = points { WelmeToUnityPlugIn.spendVirtualPoint(before + 1, it) }
        assertEquals(activity.getString(R.string.insufficient_balance), short.failure)
        assertEquals(before - 10, server.balance(USER))
    }

    @Test
    fun virtualPointsWithoutNetworkFailAtOnce() {
        WelmeToSharedPreference(activity).setPrivacyAgreed(true)
        // With Wi-Fi off the network reports no transport, and both point calls fail with the
        // connection-error text.
        setWifi(activity, false)
        assertEquals(activity.getString(R.string.internet_connect_error), points { WelmeToUnityPlugIn.getVirtualPoint(it) }.failure)
        assertEquals(activity.getString(R.string.internet_connect_error), points { WelmeToUnityPlugIn.spendVirtualPoint(1, it) }.failure)
    }
}
