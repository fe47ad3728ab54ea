/*
 * Tests the SDK entry object directly. startOfferWall must fetch the config before opening the
 * offer wall, each request must carry the user id current when it is made, and two overlapping
 * ad-id lookups on one GAID must each reach their listener. The first two tests share the
 * process-wide replacement server through host(). The third builds GAID over a context whose
 * preference lookup blocks until both lookups have been requested, which forces them to overlap.
 */
package kr.welmeto.sdk

import android.app.Application
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import java.util.Collections
import java.util.concurrent.CountDownLatch
import kr.welmeto.sdk.OfferWallTestSupport.USER
import kr.welmeto.sdk.OfferWallTestSupport.host
import kr.welmeto.sdk.OfferWallTestSupport.server
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.core.common.ads.GAID
import kr.welmeto.sdk.core.common.ads.OnGAIDListener
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.VirtualPointListener
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelmeToTest {

    @Test
    fun startOfferWallFetchesTheConfigAndOpensTheOfferWall() {
        val activity = host()
        WelmeTo.startOfferWall(activity)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OfferWallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The meta-data carries APP_1, so an app id of "1" shows that the config came from the
        // server before the offer wall opened.
        assertEquals("1", WelmeTo.config.appId)
        assertEquals(30_000L, WelmeTo.uiConfig.boardRefresh)
    }

    @Test
    fun eachRequestCarriesTheUserIdSetAtThatTime() {
        val activity = host()
        // The balance is read first because earlier tests in the same process may already have
        // spent from the shared server.
        val before = server.balance("rich-user")
        WelmeTo.setUserId("rich-user")
        var point: Long? = null
        WelmeTo.spendVirtualPoint(activity, 10, object : VirtualPointListener {
            override fun onSuccess(pointName: String, remainingPoint: Long) { point = remainingPoint }
            override fun onFailure(reason: String) = fail(reason)
        })
        waitFor { point != null }
        assertEquals(before - 10, server.balance("rich-user"))

        var answer: String? = null
        // This call names USER explicitly while the spend above ran as rich-user. Finding ad 1004
        // in the answer ties the answer to USER's joins.
        @Suppress("DEPRECATION")
        WelmeTo.getParticipation(activity, USER, object : ApiInterface {
            override fun onResponse(code: Int, data: String) { answer = data }
        })
        waitFor { answer != null }
        assertTrue(answer!!, "\"ad_id\":1004" in answer!!)
    }

    @Test
    fun overlappingAdIdLookupsEachAnswerTheirListener() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val bothAsked = CountDownLatch(1)
        // no id stored yet, and the ad-id lookup answers only once both calls are made
        val device = object : ContextWrapper(app) {
            override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
                // Any preference lookup blocks here until countDown, and countDown runs only after
                // both getAdvertisingId calls have been made.
                bothAsked.await()
                return super.getSharedPreferences(name, mode)
            }
        }
        val gaid = GAID(device, WelmeToSharedPreference(app))
        val answers = Collections.synchronizedList(mutableListOf<String?>())
        val listener = object : OnGAIDListener {
            override fun onCompleted(id: String?, isDoNotTracking: Boolean) { answers.add(id) }
            override fun onFailed() { answers.add(null) }
        }
        gaid.getAdvertisingId(listener)
        gaid.getAdvertisingId(listener)
        bothAsked.countDown()
        waitFor { answers.size == 2 }
        // Both answers must be non-empty ids; an onFailed null or an empty id fails the test, with
        // the list shown in the message.
        assertTrue(answers.toString(), answers.all { !it.isNullOrEmpty() })
    }
}
