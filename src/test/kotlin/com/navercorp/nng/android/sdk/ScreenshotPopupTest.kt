package com.navercorp.nng.android.sdk

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import app.feed.write.FeedWriteFragment
import com.navercorp.nng.android.sdk.LoungeTestSupport.LOUNGE
import com.navercorp.nng.android.sdk.LoungeTestSupport.settings
import com.navercorp.nng.android.sdk.LoungeTestSupport.signIn
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import login.LoginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import screenshot.ScreenshotDetector
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenshotPopupTest {

    @Test
    fun aNewScreenshotShowsThePopupWhichFollowsTheAppAndOpensTheWriteScreen() {
        settings()
        val host = Robolectric.buildActivity(Activity::class.java).create()
        ScreenshotDetector.observer = null // an earlier test's initModule may have left one on its own activity
        NNGLink.initModule(host.get(), LOUNGE, "client-id", "client-secret")
        NNGLink.enableScreenShotDetector(true)
        host.start().resume()

        // What the media provider does for a new screenshot: a row is inserted and its uri notified.
        val resolver = host.get().contentResolver
        val image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_1.png") })!!
        resolver.notifyChange(image, null)
        shadowOf(Looper.getMainLooper()).idle()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)

        host.pause().stop()
        assertFalse(popup.isShowing)
        host.start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(popup.isShowing)

        signIn(host.get())
        popup.findViewById<View>(R.id.screenshot_detect_write_iv).performClick()
        waitFor { ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment is FeedWriteFragment }
        assertFalse(popup.isShowing)
        assertEquals(image, (ActivityHolder.stackDialog!!.navigator.currentRecord()!!.fragment as FeedWriteFragment).imageUri)
        LoginApi.logout(host.get())
    }
}
