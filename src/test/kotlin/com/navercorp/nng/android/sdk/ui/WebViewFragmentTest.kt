/*
 * Tests how WebViewFragment handles links, JavaScript dialogs, new windows, file inputs, the
 * swipe-refresh bridge and full-screen video. Most tests open a feed through startFeed and wait
 * until the popup's top fragment is the page. They then call the shadowed WebView's clients
 * directly, as the page would. The first test instead puts a fragment straight into an activity's
 * content view. Picker results go back through the shadow activity's receiveResult, and the page's
 * callbacks record what they are handed.
 */
package com.navercorp.nng.android.sdk.ui

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebChromeClient
import org.junit.Assert.assertArrayEquals
import android.content.Intent
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import app.feed.SwipeRefreshBridge
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.ActivityHolder
import app.dialog.MessageDialog
import android.webkit.JsResult
import android.os.Message
import android.os.Handler
import android.os.Looper
import com.navercorp.nng.android.sdk.LoungeTestSupport.LOUNGE
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    /** The page's URL comes as the fragment's data; tel:, sms: and intent: links leave the page (the default plugin). */
    @Test
    fun loadsTheLoungePageAndSendsTelSmsAndIntentLinksOut() {
        val activity = host()
        val url = "${server.baseUrl()}sdk_lounge/$LOUNGE/board/detail/1"
        // pendingData is set before setContentView, so the fragment has its URL when it is
        // attached; the looper pass then loads it.
        val fragment = WebViewFragment(activity).apply { pendingData = url }
        activity.setContentView(fragment)
        shadowOf(Looper.getMainLooper()).idle()

        val web = shadowOf(fragment.webView)
        assertEquals(url, web.lastLoadedUrl)
        // A true return means the WebView does not load the link; it goes out as an ACTION_VIEW
        // intent with the link as data.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(fragment.webView, "tel:0212345678"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("tel:0212345678", intent.dataString)

        // an intent: link starts the intent it describes; an sms: link the messaging app
        web.webViewClient.shouldOverrideUrlLoading(fragment.webView, "intent:#Intent;action=com.example.game.OPEN;package=com.example.game;end")
        // The intent: URI is turned into an Intent with the action and package it names.
        val game = shadowOf(activity).nextStartedActivity
        assertEquals("com.example.game.OPEN", game.action)
        assertEquals("com.example.game", game.`package`)
        web.webViewClient.shouldOverrideUrlLoading(fragment.webView, "sms:01012345678")
        // sms: links go out as ACTION_SENDTO.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)

        // a foreign page leaves too, even with the app-login type and a query ending in ".naver.com"
        val foreign = "https://example.com?logintype=applogin&next=.naver.com"
        // Returns true, and the exact URL goes out as the next intent's data.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(fragment.webView, foreign))
        assertEquals(foreign, shadowOf(activity).nextStartedActivity.dataString)
    }

    /** A feed's page in the SDK popup, as startFeed opens it. */
    private fun feedPage(): WebViewFragment {
        // Opens feed 1001 on a fresh host; the looper pass after the wait lets the page load.
        NNGLink.startFeed(host(), 1001, false)
        waitFor { top() is WebViewFragment }
        shadowOf(Looper.getMainLooper()).idle()
        return top() as WebViewFragment
    }

    /**
     * Null when there is no popup or no current record; safe to poll before the page exists.
     */
    private fun top() = ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment

    @Test
    fun aPageAlertShowsTheSdkDialogAndSettlesTheResult() {
        val page = feedPage()
        var confirmed: Boolean? = null
        // The JsResult's receiver stores the outcome once the alert is settled.
        shadowOf(page.webView).webChromeClient.onJsAlert(page.webView, "", "저장했습니다", JsResult { confirmed = it.result })
        val alert = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("저장했습니다", alert.contentView.text.toString())
        // The positive button confirms the JsResult, so the receiver gets true.
        alert.positiveButton.performClick()
        assertEquals(true, confirmed)
    }

    @Test
    fun windowOpenPushesANewPageAndHandsItsWebViewOver() {
        val page = feedPage()
        // A transport belonging to the opener's WebView; the fragment puts the new page's WebView
        // into it.
        val transport = page.webView.WebViewTransport()
        val opened = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }
        // Not a dialog window, and opened by a user gesture.
        shadowOf(page.webView).webChromeClient.onCreateWindow(page.webView, false, true, opened)
        shadowOf(Looper.getMainLooper()).idle()
        // Two records: the feed page below and the new page on top.
        assertEquals(2, ActivityHolder.stackDialog!!.navigator.records.size)
        // Identity check: the WebView handed back through the transport is the new top page's own.
        assertTrue(transport.webView === (top() as WebViewFragment).webView)
    }

    @Test
    fun glinkCloseFromThePageClosesTheSdk() {
        val page = feedPage()
        val dialog = ActivityHolder.stackDialog!!
        shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView, "glink://close")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    /** A page's file input: its accept types, and whether it asks for capture. */
    private fun params(vararg accept: String, capture: Boolean = false) = object : WebChromeClient.FileChooserParams() {
        // A single-file input (MODE_OPEN). createIntent returns an empty Intent, so the intents
        // checked below are ones the fragment builds itself.
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(*accept)
        override fun isCaptureEnabled() = capture
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent()
    }

    @Test
    fun theFileChooserHandsThePickedFileToThePage() {
        val page = feedPage()
        var picked: Array<Uri>? = null
        shadowOf(page.webView).webChromeClient.onShowFileChooser(page.webView, { picked = it }, params("*/*"))
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(page.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        val file = Uri.parse("content://media/external/images/media/1")
        // The pick comes back as data, and the page's callback receives it as a one-element array.
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)

        // a video input gets the video picker; a capture input with no accept type the default one
        shadowOf(page.webView).webChromeClient.onShowFileChooser(page.webView, { picked = it }, params("video/*"))
        // The picker's type follows the input's accept type.
        assertEquals("video/*", shadowOf(page.activity).nextStartedActivityForResult.intent.type)
        shadowOf(page.webView).webChromeClient.onShowFileChooser(page.webView, { picked = it }, params(capture = true))
        assertEquals("*/*", shadowOf(page.activity).nextStartedActivityForResult.intent.type)
    }

    /** With the camera allowed: a photo taken for one pick is not handed to the next pick. */
    @Test
    fun aPhotoTakenForOnePickIsNotHandedToTheNext() {
        val page = feedPage()
        // With CAMERA granted, an image input starts a camera capture, and the uploader keeps its
        // target path in capturePath.
        shadowOf(page.activity.application).grantPermissions(Manifest.permission.CAMERA)
        val video = Uri.parse("content://media/external/video/media/1")
        var picked: Array<Uri>? = null
        val chrome = shadowOf(page.webView).webChromeClient
        chrome.onShowFileChooser(page.webView, { picked = it }, params("image/*"))
        val camera = shadowOf(page.activity).nextStartedActivityForResult.intent
        // The test writes the file at capturePath itself, then answers the capture without a data
        // intent.
        val photo = File(page.webViewFileUploader.capturePath!!).apply { writeText("photo") }
        // RESULT_OK with null data hands the captured file to the page.
        shadowOf(page.activity).receiveResult(camera, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(Uri.fromFile(photo)), picked)
        chrome.onShowFileChooser(page.webView, { picked = it }, params("video/*"))
        // The video pick carries its URI as data; the earlier photo must not come back in its
        // place.
        shadowOf(page.activity).receiveResult(shadowOf(page.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(video))
        assertArrayEquals(arrayOf(video), picked)

        // the same with the write screen's photo picker (app.webview)
        var got: Uri? = null
        // The uploader from app.webview, a separate object from the fragment's own
        // webViewFileUploader.
        val picker = app.webview.WebViewFileUploader(page.activity)
        picker.openChooser("image/*") { got = it }
        val chooser = shadowOf(page.activity).nextStartedActivityForResult.intent
        // The camera intent is the chooser's first initial intent; its EXTRA_OUTPUT URI names the
        // file the camera is to write.
        val output = (chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent).getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // A file named after the output's last segment is written in the app's pictures directory,
        // so the capture has a file behind it.
        File(page.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeText("photo")
        shadowOf(page.activity).receiveResult(chooser, Activity.RESULT_OK, null)
        // With no data in the answer, the result is the output URI itself.
        assertEquals(output, got)
        picker.openChooser("video/*") { got = it }
        shadowOf(page.activity).receiveResult(shadowOf(page.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(video))
        // The later video pick returns the video and not the earlier capture.
        assertEquals(video, got)
    }

    /** The page switches swipe refresh on a bridge thread; the layout changes on the UI thread. */
    @Test
    fun thePageSwitchesSwipeRefreshFromItsBridgeThread() {
        val page = feedPage()
        // The bridge the fragment registered under the name SwipeRefreshBridge.
        val bridge = shadowOf(page.webView).getJavascriptInterface("SwipeRefreshBridge") as SwipeRefreshBridge
        var error: Throwable? = null
        // Called on a plain thread and joined; any throw is kept, so the test can assert that none
        // happened.
        Thread { try { bridge.enableSwipeRefresh(false) } catch (e: Throwable) { error = e } }.apply { start(); join() }
        // The change reaches the layout only once the main looper has run the work posted to it.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(error)
        assertFalse(bridge.swipeRefreshLayout.isEnabled)
    }

    @Test
    fun fullScreenVideoShowsOverThePopupUntilHidden() {
        val page = feedPage()
        val chrome = shadowOf(page.webView).webChromeClient
        var hidden = false
        // A plain View as the video content, with a callback that records being hidden.
        chrome.onShowCustomView(View(page.activity), WebChromeClient.CustomViewCallback { hidden = true })
        // The full-screen view is shown in a dialog kept in ActivityHolder.dialog.
        val video = ActivityHolder.dialog!!
        assertTrue(video.isShowing)
        chrome.onHideCustomView()
        // After a looper pass the dialog is dismissed and the page's callback has been called.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(video.isShowing)
        assertTrue(hidden)
    }
}
