package kr.welmeto.sdk

import kr.welmeto.sdk.OfferWallTestSupport.host
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import org.junit.Assert.assertEquals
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
        assertEquals("1", WelmeTo.config.appId)
        assertEquals(30_000L, WelmeTo.uiConfig.boardRefresh)
    }
}
