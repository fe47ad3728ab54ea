/*
 * Exercises the SDK's core against the shared lounge server: initialization and the API host for
 * each mode, sign-in and sign-out, failed login results, handing over the game id, feed paging,
 * and a server error. result turns an asynchronous ApiCall into a blocking one. It enqueues the
 * call with a callback and pumps the main looper until the call ends or the Errors handler has
 * seen an error. It then returns the value, or null when no success came. Errors subclasses the
 * SDK's own handler, so the base behaviour, such as the toast, still runs.
 */
package com.navercorp.nng.android.sdk

import android.app.Application
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.LoungeTestSupport.LOUNGE
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.server
import com.navercorp.nng.android.sdk.LoungeTestSupport.signIn
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import core.SdkState
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import login.LoginApi
import naver.login.NaverLoginApi
import naver.login.NaverLoginHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoungeCoreTest {

    /** Records what the SDK's error handling hands on, after its own handling. */
    private class Errors : ApiCallExceptionHandler() {
        /**
         * Each error as a triple of status code, error code and message, in arrival order.
         */
        val seen = mutableListOf<Triple<Int, Int, String>>()
        override fun onError(statusCode: Int, errorCode: Int, errorMessage: String) {
            // The base handler runs first, so the toast checked in
            // aKnownServerErrorReachesTheHandlerAndIsShown still appears.
            super.onError(statusCode, errorCode, errorMessage)
            seen += Triple(statusCode, errorCode, errorMessage)
        }
    }

    private fun <T : Any> result(call: apicall.ApiCall<T>, errors: Errors = Errors()): T? {
        var done = false
        var value: T? = null
        call.enqueueWithHandler(object : EmptyApiCallback<T>() {
            override fun onSuccess(response: T) { value = response }
            // onPostExecute takes an isSuccess flag and sets done whatever the outcome.
            override fun onPostExecute(isSuccess: Boolean) { done = true }
        }, errors)
        // Either signal ends the wait; after an error, value is still null.
        waitFor { done || errors.seen.isNotEmpty() }
        return value
    }

    @Test
    fun initModuleThenConfigurationSwitchesTheHostsByApiMode() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Set before host() runs initModule; it is given as lower-case kr here and comes back as
        // upper-case KR below.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("kr")
        val activity = host()
        assertTrue(NNGLink.checkInitialized())
        // the SIM's country, loaded by initModule
        assertEquals("KR", NNGLink.getCountryCode(activity))
        NNGConfigWrapper.configuration("beta")
        // beta resolves to the nng_api_url_beta value from the settings bundle.
        assertEquals("http://127.0.0.1:9/", Host.NNG_API.baseUrl)
        NNGConfigWrapper.configuration("no-such-mode")
        // An unknown mode ends up on nng_api_url, which is the server's base URL.
        assertEquals(server.baseUrl(), Host.NNG_API.baseUrl)
    }

    @Test
    fun signInLoadsTheMembershipAndSignOutDropsIt() {
        val activity = host()
        var signedIn: Boolean? = null
        LoginApi.login(activity) { signedIn = it }
        waitFor { signedIn != null }
        assertTrue(LoginApi.isLoggedIn(activity))
        // The membership lookup reports that this user has not joined the lounge.
        assertEquals("NOT_JOIN", ActivityHolder.simpleUser?.joinStatus)

        // NNGLink.logout clears both the login and the cached SimpleUser.
        NNGLink.logout(activity)
        assertFalse(LoginApi.isLoggedIn(activity))
        assertNull(ActivityHolder.simpleUser)
    }

    @Test
    fun aFailedSignInOrRefreshIsReportedAsFailed() {
        val handler = NaverLoginHandler()
        var signedIn: Boolean? = null
        handler.addListener { signedIn = it }
        // The false result reaches the listener before this call returns, as the assertion right
        // after it shows.
        handler.scheduleResultCallback(false)
        assertEquals(false, signedIn)

        val activity = host()
        // Signed out first, so there is no login to refresh and the refresh reports false.
        LoginApi.logout(activity)
        var refreshed: Boolean? = null
        NaverLoginApi.refreshIfPossible(activity) { refreshed = it }
        waitFor { refreshed != null }
        assertEquals(false, refreshed)
    }

    @Test
    fun gameIdIsKeptUntilSignedInThenSentToGameUsers() {
        val activity = host()
        // Before sign-in the id is only held in SdkState.
        NNGLink.putGameId(activity, "hero-6")
        assertEquals("hero-6", SdkState.gameId)
        signIn(activity)
        // Sign-in sends the held id; the server stores it per lounge and access token.
        waitFor { server.gameId(LOUNGE, LoginApi.getAccessToken(activity)) == "hero-6" }
        // Once the id has been sent, the held copy is cleared.
        assertNull(SdkState.gameId)
        NNGLink.putGameId(activity, "hero-7")
        // While signed in, a new id reaches the server without being held first.
        waitFor { server.gameId(LOUNGE, LoginApi.getAccessToken(activity)) == "hero-7" }
    }

    @Test
    fun feedsArePagedThroughTheContentAndPagingWrapper() {
        host()
        // The first page of board 0 holds 10 entries.
        val first: Feeds = result(ArticleServiceViewModel.getInstance().getArticles(0, Page.FIRST_PAGE)!!)!!
        assertEquals(10, first.content!!.size)
        // The paging object from the first answer is passed back as the page to ask for.
        val second: Feeds = result(ArticleServiceViewModel.getInstance().getArticles(0, first.paging!!)!!)!!
        // the members-only board's feed is not listed to a visitor
        assertEquals(5, second.content!!.size)
        // A null next marks the last page.
        assertNull(second.paging!!.next)
    }

    @Test
    fun aKnownServerErrorReachesTheHandlerAndIsShown() {
        host()
        val errors = Errors()
        // The server does not have temp feed 123, so no success arrives and result returns null.
        assertNull(result(ArticleServiceViewModel.getInstance().requestTempFeed(123)!!, errors))
        // single() also checks that the error was reported exactly once.
        assertEquals(Triple(404, 1004, "글이 삭제되었거나 찾을 수 없습니다."), errors.seen.single())
        // The toast is posted, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("글이 삭제되었거나 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast())
    }
}
