/*
 * Checks the SDK's home screen, its error view with retry, the sorry page and finishSdk, each on a
 * fresh host from LoungeTestSupport against the shared lounge server. Tests open a screen through
 * NNGLink and wait on the navigator's top fragment. They wait on recentBannerResponse before
 * idling the main looper, so the banner views have been updated. The banner test also drives
 * BannerUtils directly on the loaded response.
 */
package com.navercorp.nng.android.sdk

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.feed.BannerFragment
import app.feed.BannerListView
import app.feed.BannerUtils
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** startHome, its error with retry, startSorry and finishSdk. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /**
     * Null when there is no popup or no current record, or when the top fragment is not a
     * BannerFragment, so it can be polled before the home screen exists.
     */
    private fun home() = ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment as? BannerFragment

    @Test
    fun startHomeShowsTheBanners() {
        NNGLink.startHome(host())
        // The banner answer comes back on a network thread; the looper is idled afterwards so the
        // list is updated before it is read.
        waitFor { home()?.recentBannerResponse != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, home()!!.listContainer!!.visibility)
        // The BannerListView is reached as the first child of the sub container.
        val list = home()!!.findViewById<FrameLayout>(R.id.bannerFragmentListSubContainer).getChildAt(0) as BannerListView
        // The server's banner answer gives exactly one adapter item.
        assertEquals(1, list.listAdapter.itemCount)
        // attached to the window again, the list keeps its one RecyclerView
        val parent = list.parent as FrameLayout
        parent.removeView(list)
        parent.addView(list)
        assertEquals(1, list.childCount)
    }

    @Test
    fun aBannerTapOpensItsFeedAndASchemeBannerCallsTheGame() {
        val codes = mutableListOf<String>()
        // Collects the in-game menu codes the SDK hands to the game.
        NNGLink.setSdkLoadListener(object : NNGCallbackListener {
            override fun onCallInGameMenuCode(code: String) { codes += code }
        })
        NNGLink.startHome(host())
        waitFor { home()?.recentBannerResponse != null }
        shadowOf(Looper.getMainLooper()).idle()
        val list = home()!!.findViewById<FrameLayout>(R.id.bannerFragmentListSubContainer).getChildAt(0) as BannerListView
        (list.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment is WebViewFragment }
        val page = ActivityHolder.stackDialog!!.navigator.currentRecord()!!.fragment as WebViewFragment
        shadowOf(Looper.getMainLooper()).idle()
        // The tapped banner opens a web page whose URL ends with the feed id 1013.
        assertTrue(shadowOf(page.webView).lastLoadedUrl!!.endsWith("/1013"))

        // records[0] is the bottom of the stack: the home screen, still under the pushed web page.
        val home = ActivityHolder.stackDialog!!.navigator.records[0].fragment as BannerFragment
        val banners = home.recentBannerResponse!!
        // The first group's third item is passed to the landing handler directly, without the
        // list; its landing gives the game the code SHOP.
        BannerUtils.handleLandingClick(banners.bannerGroups[0].bannerItems[2])
        assertEquals(listOf("SHOP"), codes)
        // its click log's banner_index is its place in its own (first) group
        assertEquals(2, BannerUtils.indexOfItem(banners, banners.bannerGroups[0].bannerItems[2]))
    }

    @Test
    fun homeErrorShowsRetry() {
        val activity = host()
        // Switching to beta makes the home load fail, which brings up the error container.
        NNGConfigWrapper.configuration("beta")
        NNGLink.startHome(activity)
        waitFor { home()?.errorContainer?.visibility == View.VISIBLE }
        // Switched back to real before retry, so the retried load succeeds and the error view goes
        // away.
        NNGConfigWrapper.configuration("real")
        home()!!.errorContainer!!.retryButton.performClick()
        waitFor { home()!!.recentBannerResponse != null }
        assertEquals(View.GONE, home()!!.errorContainer!!.visibility)
    }

    @Test
    fun startSorryOpensTheFeedPageAndFinishSdkCloses() {
        // The sorry page opens as a web page in the popup, with sdk_lounge in its URL.
        NNGLink.startSorry(host())
        waitFor { ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment is WebViewFragment }
        val dialog = ActivityHolder.stackDialog!!
        assertTrue(dialog.isShowing)
        val page = dialog.navigator.currentRecord()!!.fragment as WebViewFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(page.webView).lastLoadedUrl!!.contains("/sdk_lounge/"))
        // finishSdk takes effect after a looper pass. The dialog reference kept above shows it was
        // dismissed, and stackDialog is cleared as well.
        NNGLink.finishSdk()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(ActivityHolder.stackDialog)
    }
}
