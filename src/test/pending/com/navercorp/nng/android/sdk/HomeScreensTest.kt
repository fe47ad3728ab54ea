package com.navercorp.nng.android.sdk

import android.os.Looper
import android.view.View
import app.device.ScreenInitializer
import app.feed.BannerFragment
import app.feed.BannerListView
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import com.navercorp.nng.android.sdk.api.controller.BannerServiceViewModel
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** startHome, the home error with retry, startSorry and finishSdk, as NNGLink runs them; joins with NNGLink. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    @Test
    fun homeShowsTheBanners() {
        val activity = host()
        initUiHandler()
        ScreenInitializer.init(activity)
        ShowLoginDialogAction(activity, false)()
        waitFor { (ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment as? BannerFragment)?.recentBannerResponse != null }
        val home = ActivityHolder.stackDialog!!.navigator.currentRecord()!!.fragment as BannerFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, home.listContainer!!.visibility)
        val list = home.findViewById<android.widget.FrameLayout>(R.id.bannerFragmentListSubContainer).getChildAt(0) as BannerListView
        assertEquals(1, list.listAdapter.itemCount)
    }

    @Test
    fun homeErrorShowsRetry() {
        val activity = host()
        initUiHandler()
        ScreenInitializer.init(activity)
        NNGConfigWrapper.configuration("beta")
        ShowLoginDialogAction(activity, false)()
        waitFor { (ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment as? BannerFragment)?.errorContainer?.visibility == View.VISIBLE }
        val home = ActivityHolder.stackDialog!!.navigator.currentRecord()!!.fragment as BannerFragment
        NNGConfigWrapper.configuration("real")
        home.errorContainer!!.retryButton.performClick()
        waitFor { home.recentBannerResponse != null }
        assertEquals(View.GONE, home.errorContainer!!.visibility)
    }

    @Test
    fun sorryOpensTheFeedPage() {
        val activity = host()
        initUiHandler()
        ScreenInitializer.init(activity)
        BannerServiceViewModel.getInstance().requestBanners()
            .enqueueWithHandler(BannerResponseCallback(OpenBannerUrlAction(activity)), ApiCallExceptionHandler())
        waitFor { ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment is WebViewFragment }
        val dialog = ActivityHolder.stackDialog!!
        assertTrue(dialog.isShowing)
        val page = dialog.navigator.currentRecord()!!.fragment as WebViewFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(page.webView).lastLoadedUrl!!.contains("/sdk_lounge/"))
        DismissDialogAction(false)()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(null, ActivityHolder.stackDialog)
    }
}
