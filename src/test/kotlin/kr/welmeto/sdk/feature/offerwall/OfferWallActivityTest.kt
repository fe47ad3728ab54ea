/*
 * Robolectric tests of OfferWallActivity, the screen WelmeTo.startOfferWall opens. They cover the
 * failure dialog when the host declares no app id and the privacy agreement gate with its stored
 * choice. They also cover rebuilding dialogs after recreate(), the tabs and banner pager with its
 * page counter and impression tracker, and where banner clicks lead. The tests find dialogs with
 * dialogView and click views with click from OfferWallTestSupport. The helpers bannerLabel and
 * clickBanner work on the RecyclerView inside the banner ViewPager2.
 */
package kr.welmeto.sdk.feature.offerwall

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.OfferWallTestSupport.click
import kr.welmeto.sdk.OfferWallTestSupport.dialogView
import kr.welmeto.sdk.OfferWallTestSupport.host
import kr.welmeto.sdk.OfferWallTestSupport.openOfferWall
import kr.welmeto.sdk.OfferWallTestSupport.server
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.R
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.feature.campaign.CampaignFragment
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.service.ServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Each test builds its own wall, but the banner tests read tracker counts before acting, because
 * the server's counts can already include other runs.
 */
@RunWith(RobolectricTestRunner::class)
class OfferWallActivityTest {

    /** The wall as startOfferWall opens it for a host with no app id. */
    private fun wallWithoutAnAppId(): ActivityController<OfferWallActivity> {
        // The host's package info is edited in place, so the next startOfferWall call reads
        // meta-data without "welmeto_app_id".
        val activity = host()
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
            .applicationInfo.metaData.remove("welmeto_app_id")
        WelmeTo.startOfferWall(activity)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The wall is built from the intent startOfferWall really sent, not from a hand-made one.
        return Robolectric.buildActivity(OfferWallActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
    }

    @Test
    fun withoutAnAppIdTheWallShowsTheFailureDialogAndFinishes() {
        val wall = wallWithoutAnAppId().get()
        val dialog = dialogView(wall)
        assertEquals(wall.getString(R.string.popup_media_id), dialog.findViewById<TextView>(R.id.tv_dialog_reason).text)
        click(dialog.findViewById(R.id.tv_failure_positive))
        assertTrue(wall.isFinishing)
    }

    @Test
    fun privacyAgreementAgreeStoresItAndGoesOnDeclineFinishes() {
        // With agreed = false the wall starts with no stored agreement, so the agreement layer and
        // its dialog show first.
        val agreeing = openOfferWall(agreed = false).get()
        assertEquals(View.VISIBLE, agreeing.binding.clPrivacyAgreeBg.visibility)
        click(dialogView(agreeing).findViewById(R.id.tv_positive))
        assertTrue(WelmeToSharedPreference(agreeing).isPrivacyAgreed())
        assertEquals(View.GONE, agreeing.binding.clPrivacyAgreeBg.visibility)
        // The tabs are only filled after agreeing, so the test waits for all three.
        waitFor { agreeing.binding.tlTabs.tabCount == 3 }

        val declining = openOfferWall(agreed = false).get()
        click(dialogView(declining).findViewById(R.id.tv_negative))
        assertTrue(declining.isFinishing)
        // Declining finishes the wall and stores nothing.
        assertFalse(WelmeToSharedPreference(declining).isPrivacyAgreed())
    }

    @Test
    fun aDialogOpenDuringARotationIsShownOnceAgainAndStillWorks() {
        // The first half rebuilds the wall while the failure dialog is up. The second half does
        // the same with the agreement dialog.
        val failed = wallWithoutAnAppId()
        dialogView(failed.get())
        val failedAgain = failed.recreate().get()
        val failure = dialogView(failedAgain)
        // The fragment manager restores the open DialogFragment on recreate, so exactly one must
        // exist afterwards. A second one would mean the activity added a duplicate.
        assertEquals(1, failedAgain.supportFragmentManager.fragments.count { it is DialogFragment })
        click(failure.findViewById(R.id.tv_failure_positive))
        assertTrue(failedAgain.isFinishing)

        val asking = openOfferWall(agreed = false)
        dialogView(asking.get())
        val askingAgain = asking.recreate().get()
        val agreement = dialogView(askingAgain)
        assertEquals(1, askingAgain.supportFragmentManager.fragments.count { it is DialogFragment })
        click(agreement.findViewById(R.id.tv_positive))
        assertTrue(WelmeToSharedPreference(askingAgain).isPrivacyAgreed())
    }

    @Test
    fun showsATabPerCategoryAndTheBannerPager() {
        // The impression count is read first, so the later wait can only pass on a new impression.
        val impressions = server.trackerCount("t/imp/1001")
        val wall = openOfferWall().get()
        waitFor { wall.binding.vpTopCampaigns.visibility == View.VISIBLE }
        val tabs = wall.binding.tlTabs
        // The tab labels are checked in order, one per category.
        assertEquals(listOf("뉴스", "앱 설치", "참여"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(wall.supportFragmentManager.findFragmentByTag("f0") is CampaignFragment)
        // With banners loaded, the default banner is hidden.
        assertEquals(View.GONE, wall.binding.clDefaultBannerContainer.visibility)
        // The counter reads current/total, so "1/3" means three banners with the first one shown.
        assertEquals("1/3", wall.binding.tvCampaginPage.text.toString())
        waitFor { server.trackerCount("t/imp/1001") > impressions }

        // Moving one page without animation must update the counter right away.
        wall.binding.vpTopCampaigns.setCurrentItem(wall.binding.vpTopCampaigns.currentItem + 1, false)
        assertEquals("2/3", wall.binding.tvCampaginPage.text.toString())
    }

    @Test
    fun bannerClickSendsTheClickTrackerAndOpensTheBrowserOrTheNewsScreen() {
        val clicks = server.trackerCount("t/clk/1005")
        val controller = openOfferWall()
        val wall = controller.get()
        waitFor { wall.binding.vpTopCampaigns.visibility == View.VISIBLE }
        val pager = wall.binding.vpTopCampaigns
        val first = pager.currentItem

        clickBanner(wall, first + 2) // 1005, CPC to the browser
        waitFor { shadowOf(wall).peekNextStartedActivity() != null }
        val browser = shadowOf(wall).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith(server.baseUrl() + "landing/1005?q="))
        // Exactly one click tracker hit is expected, counted from the value read before the wall
        // opened.
        waitFor { server.trackerCount("t/clk/1005") == clicks + 1 }
        controller.pause().resume() // back from the browser: a CPC banner counts as done
        waitFor { bannerLabel(wall, first + 2) == "참여완료" }

        clickBanner(wall, first + 1) // 1003, news
        waitFor { shadowOf(wall).peekNextStartedActivity() != null }
        val news = shadowOf(wall).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, news.component?.className)
        // A news banner opens NewsActivity with the article URL, not a browser.
        assertEquals(server.baseUrl() + "news/1003", news.getStringExtra("news_url"))
    }

    @Test
    fun aBannerLinkNoAppOpensShowsTheInvalidUrlDialog() {
        val wall = openOfferWall().get()
        waitFor { wall.binding.vpTopCampaigns.visibility == View.VISIBLE }
        // checkActivities(true) makes Robolectric refuse to start intents that no activity
        // resolves, so the browser intent fails here.
        shadowOf(wall.application).checkActivities(true) // no browser on this device
        clickBanner(wall, wall.binding.vpTopCampaigns.currentItem + 2) // 1005, CPC to the browser
        assertEquals(wall.getString(R.string.invalid_url), dialogView(wall).findViewById<TextView>(R.id.tv_dialog_reason).text)
    }

    @Test
    fun closeFinishesServiceOpensTheServiceScreenDefaultBannerOpensItsLink() {
        val wall = openOfferWall().get()
        click(wall.binding.ivDefaultBanner)
        // The default banner opens the board landing page.
        assertEquals(server.baseUrl() + "landing/board", shadowOf(wall).nextStartedActivity.dataString)
        click(wall.binding.ivService)
        assertEquals(ServiceActivity::class.java.name, shadowOf(wall).nextStartedActivity.component?.className)
        click(wall.binding.ivClose)
        assertTrue(wall.isFinishing)
    }

    /**
     * Returns null while the page's view holder is not laid out, so it can be polled in waitFor.
     */
    private fun bannerLabel(wall: OfferWallActivity, position: Int) = (wall.binding.vpTopCampaigns.getChildAt(0) as RecyclerView)
        .findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.tv_top_pnt_unit)?.text

    private fun clickBanner(wall: OfferWallActivity, position: Int) {
        // The page is selected first, because ViewPager2 only lays out view holders near the
        // current page.
        wall.binding.vpTopCampaigns.setCurrentItem(position, false)
        val list = wall.binding.vpTopCampaigns.getChildAt(0) as RecyclerView
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        click(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }
}
