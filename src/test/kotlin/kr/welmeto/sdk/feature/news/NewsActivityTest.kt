/*
 * Tests for the news reading screen. open() builds NewsActivity with the news_url and
 * extra_join_data extras. readToTheEnd idles the main looper through two spans of
 * uiConfig.newsView with a scroll between them, then waits for the given end-of-reading text. Two
 * tests check RESULT_OK, and one also checks that the server credited the reward. The last test
 * calls the WebViewClient's onReceivedError directly and checks that only an error for the page
 * URL itself brings up FailureDialog and its retry.
 */
package kr.welmeto.sdk.feature.news

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebViewClient
import kotlinx.coroutines.runBlocking
import kr.welmeto.sdk.OfferWallTestSupport.USER
import kr.welmeto.sdk.OfferWallTestSupport.idleFor
import kr.welmeto.sdk.OfferWallTestSupport.server
import kr.welmeto.sdk.OfferWallTestSupport.startedHost
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.R
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.ui.dialog.failure.FailureDialog
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsActivityTest {

    /**
     * Builds the screen as a started join would, with the news URL and the join's q.
     */
    private fun open(url: String, q: String): NewsActivity {
        val intent = Intent(startedHost(), NewsActivity::class.java)
            .putExtra("news_url", url).putExtra("extra_join_data", q)
        return Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()
    }

    /** Half the view time to 50 %, where it waits for the scroll, then the other half to 100 %. */
    private fun readToTheEnd(activity: NewsActivity, expected: Int) = with(activity.binding) {
        // The percent must read 50% after the first span and before any scroll, which shows
        // progress stops there until the page is scrolled.
        idleFor(WelmeTo.uiConfig.newsView.toLong())
        assertEquals("50%", tvProgressPercent.text.toString())
        wvDetail.scrollTo(0, 400) // contentHeight is 0 under Robolectric, so any scroll reaches the end
        idleFor(WelmeTo.uiConfig.newsView.toLong())
        // The end-of-reading text comes after a server reply, so it is polled rather than read at
        // once.
        waitFor { tvNewsWriting.text == activity.getString(expected) }
        assertEquals("100%", tvProgressPercent.text.toString())
    }

    @Test
    fun readingTheNewsToTheEndEndsTheJoinAndCreditsTheReward() {
        // The join is started through the repository itself, so the test gets a real link and q
        // from the server.
        val start = runBlocking { CampaignRepository().startJoin("c1008") } // news 1008, open for test-user and in no list
        // result 0 marks success, and the server's message is printed if it is anything else.
        assertEquals(start.message, 0, start.result)
        val join = start.data
        val balance = server.balance(USER)
        val activity = open(join.link, join.q)
        // The shadow WebView records the last URL passed to loadUrl, which must be the join's
        // link.
        assertEquals(join.link, shadowOf(activity.binding.wvDetail).lastLoadedUrl)

        readToTheEnd(activity, R.string.news_reward_success)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Exactly 10 points are credited for reading this news to the end.
        assertEquals(balance + 10, server.balance(USER))
    }

    @Test
    fun aJoinTheServerAlreadyRewardedEndsAsRewarded() {
        // j100001: test-user's completed join of news 1004 (601 from ofw/v2/e)
        val activity = open(server.baseUrl() + "news/1004", "j100001")
        readToTheEnd(activity, R.string.already_rewarded)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aMainPageLoadErrorOffersARetryThatReloadsThePage() {
        val url = server.baseUrl() + "news/1008"
        // An empty q is enough here, since only loading and errors are tested.
        val activity = open(url, "")
        val web = activity.binding.wvDetail
        val client: WebViewClient = shadowOf(web).webViewClient
        // The failing URL differs from the page URL, so the error counts as a sub-resource one and
        // must not open the dialog.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "sub-resource", url + "/img.png")
        // Idling for 1 ms runs any tasks the error handler posted before the fragments are
        // checked.
        idleFor(1)
        assertTrue(activity.supportFragmentManager.fragments.none { it is FailureDialog })

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "main page", url)
        idleFor(1)
        // The main page error hides the progress indicator.
        assertEquals(View.GONE, activity.binding.pgPointReceiveState.visibility)
        val dialog = activity.supportFragmentManager.fragments.single { it is FailureDialog }
        dialog.requireView().findViewById<View>(R.id.tv_failure_positive).performClick()
        // The retry shows the indicator again, which shows that the reload path ran.
        assertEquals(View.VISIBLE, activity.binding.pgPointReceiveState.visibility)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
