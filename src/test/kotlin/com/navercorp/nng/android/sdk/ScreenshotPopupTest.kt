/*
 * Checks the screenshot detector end to end. MediaRows is registered under the media authority,
 * and each insert is followed by a change notification. The detector reads the new row's display
 * name, and only a screenshot brings up the popup. The host activity's controller is driven
 * through the lifecycle by hand, so the popup can be seen to hide on stop and return on resume.
 * Finally the popup's write button opens the write screen holding the screenshot's URI.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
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
import org.junit.Assert.assertNull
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
    fun onlyANewScreenshotShowsThePopupWhichFollowsTheAppAndOpensTheWriteScreen() {
        // Only the settings are applied, not host(), because this test needs the activity
        // controller to drive the lifecycle itself.
        settings()
        val host = Robolectric.buildActivity(Activity::class.java).create()
        ScreenshotDetector.observer = null // an earlier test's initModule may have left one on its own activity
        // initModule runs on the activity after create, before start; the detector is switched on
        // before start and resume.
        NNGLink.initModule(host.get(), LOUNGE, "client-id", "client-secret")
        NNGLink.enableScreenShotDetector(true)
        host.start().resume()

        // What the media provider does for a new image: a row is inserted and its uri notified.
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        val resolver = host.get().contentResolver
        // Inserts a row with the given display name, notifies its URI and idles the looper, so the
        // observer has run before the next assertion.
        val newImage = { name: String ->
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, name) })!!
                .also { resolver.notifyChange(it, null); shadowOf(Looper.getMainLooper()).idle() }
        }
        // The two inserts differ only in their names; this first one is not a screenshot name and
        // brings no popup.
        newImage("IMG_20261216_101010.jpg")
        assertNull(ShadowDialog.getLatestDialog())
        // The second name starts with Screenshot_, and this insert brings up the popup.
        val image = newImage("Screenshot_20261216-101011.png")
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)

        // Pausing and stopping the host hides the popup.
        host.pause().stop()
        assertFalse(popup.isShowing)
        host.start().resume()
        // Idling 200 ms of looper time lets the work posted after resume run, and the popup shows
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(popup.isShowing)

        // Signed in before the tap, so the tap opens the write screen.
        signIn(host.get())
        popup.findViewById<View>(R.id.screenshot_detect_write_iv).performClick()
        waitFor { ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment is FeedWriteFragment }
        assertFalse(popup.isShowing)
        // The write screen holds the URI the provider returned for the screenshot's row.
        assertEquals(image, (ActivityHolder.stackDialog!!.navigator.currentRecord()!!.fragment as FeedWriteFragment).imageUri)
        LoginApi.logout(host.get())
    }

    /** The media provider's image rows, as far as the observer reads them: each row's name. */
    class MediaRows : ContentProvider() {
        /**
         * Names in insertion order; the row with id n is names[n - 1].
         */
        private val names = ArrayList<String>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            names += values!!.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
            // The returned URI ends with the 1-based row count; for example, the second insert
            // gives an id of 2.
            return ContentUris.withAppendedId(uri, names.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DISPLAY_NAME)).apply { addRow(arrayOf(names[ContentUris.parseId(uri).toInt() - 1])) }
        override fun getType(uri: Uri): String? = null
        /**
         * Updates and deletes change nothing and report 0 rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }
}
