package com.navercorp.nng.android.sdk.ui

import android.content.Intent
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

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    /** The page's URL comes as the fragment's data; a tel: link leaves the page for the phone app (the default plugin). */
    @Test
    fun loadsTheLoungePageAndSendsTelLinksOut() {
        val activity = host()
        val url = "${server.baseUrl()}sdk_lounge/$LOUNGE/board/detail/1"
        val fragment = WebViewFragment(activity).apply { pendingData = url }
        activity.setContentView(fragment)
        shadowOf(Looper.getMainLooper()).idle()

        val web = shadowOf(fragment.webView)
        assertEquals(url, web.lastLoadedUrl)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(fragment.webView, "tel:0212345678"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("tel:0212345678", intent.dataString)
    }
}
