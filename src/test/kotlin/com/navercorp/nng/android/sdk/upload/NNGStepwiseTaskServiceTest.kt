package com.navercorp.nng.android.sdk.upload

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Parcel
import app.posting.PostingStep
import app.upload.PostingData
import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import login.LoginApi
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacement.LoungeServer
import result.PostingStatus
import java.io.File
import java.net.URL
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class NNGStepwiseTaskServiceTest {
    /** A lounge of its own, so that the posted feeds don't show in other tests' lists. */
    private val lounge = LoungeServer(0).apply { start() }

    @After
    fun stopLounge() {
        LoginApi.logout(ActivityHolder.activity!!)
        ApiServiceFactory.clear()
        lounge.stop()
    }

    /** Signs in, then starts the posting service as FeedWriteFragment's done button does; returns the result broadcasts. */
    private fun post(activity: Activity, photo: ByteArray): List<Intent> {
        var signedIn = false
        LoginApi.login(activity) { signedIn = it }
        waitFor { signedIn }
        val file = File(activity.cacheDir, "picked").apply { writeBytes(photo) }
        val param = FeedSimpleWriteParam()
        param.boardId = 2
        param.title = "사진 올립니다"
        param.text = "본문"
        param.imageUrl = Uri.fromFile(file).toString()
        val postingData = PostingData(param)
        postingData.taskId = 7
        postingData.step = PostingStep.PHOTO_UPLOAD
        val results = mutableListOf<Intent>()
        activity.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { results += intent }
        }, IntentFilter("navergame.sdk.posting.event"), Context.RECEIVER_NOT_EXPORTED)

        val intent = Intent(activity, NNGStepwiseTaskService::class.java)
        intent.putExtra("PARAM_STEP_DATA", postingData)
        intent.putExtra("PARAM_POSTING_SERVICE_ACTION", 0)
        activity.startService(intent)
        assertNotNull(activity.packageManager.resolveService(intent, 0))
        // handed over as the system does, through a Parcel
        val parcel = Parcel.obtain().apply { shadowOf(activity).nextStartedService.writeToParcel(this, 0); setDataPosition(0) }
        Robolectric.buildService(NNGStepwiseTaskService::class.java, Intent.CREATOR.createFromParcel(parcel))
            .create().startCommand(0, 1)
        waitFor { results.isNotEmpty() }
        return results
    }

    private fun board2(): Feeds {
        var feeds: Feeds? = null
        ArticleServiceViewModel.getInstance().getArticles(2, Page.FIRST_PAGE)!!
            .enqueueWithHandler(object : EmptyApiCallback<Feeds>() {
                override fun onSuccess(response: Feeds) { feeds = response }
            }, ApiCallExceptionHandler())
        waitFor { feeds != null }
        return feeds!!
    }

    @Test
    fun aFeedWithAPhotoIsPostedAndTheResultBroadcast() {
        val activity = host(lounge)
        val png = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")

        val result = post(activity, png).single()

        assertEquals(PostingStatus.SUCCESS, result.getSerializableExtra("postingStatus"))
        val feed = board2().content!!.first().feed!!
        assertEquals("사진 올립니다", feed.title)
        val imageUrl = feed.representContent!!.imageUrl!!
        assertTrue(imageUrl.startsWith(lounge.baseUrl()))
        assertArrayEquals(png, URL(imageUrl).readBytes())
    }

    @Test
    fun aPhotoTheServerRefusesEndsThePostingWithItsMessage() {
        val activity = host(lounge)
        val before = board2().content!!.size

        val result = post(activity, "not an image".toByteArray()).single()

        assertEquals(PostingStatus.FAIL, result.getSerializableExtra("postingStatus"))
        assertEquals("지원하는 이미지 포멧이 아닙니다.", result.getStringExtra("message"))
        assertEquals(before, board2().content!!.size)
    }
}
