package com.navercorp.nng.android.sdk.upload

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import posting.FeedPostingTask
import posting.PhotoPostingTask
import postingdata.PostingData
import result.PostingResult
import result.PostingStatus
import step.PostingPhase

/**
 * Posts a feed written on FeedWriteFragment step by step: its photo is uploaded (PhotoPostingTask), then
 * the feed is posted (FeedPostingTask). Started with the extra PARAM_STEP_DATA (the PostingData; the
 * write screen's PARAM_POSTING_SERVICE_ACTION, 0 from its done button and 2 from the posting notice, runs
 * it the same way); each result is broadcast as "navergame.sdk.posting.event" with the extras
 * postingStatus (PostingStatus), postingData and, on failure, message.
 */
class NNGStepwiseTaskService : Service() {

    /** The postings under way, by id. */
    val postings = HashMap<Int, PostingData>()

    /** Receives the PostingResult of each step and relays it to the write screen. */
    val resultHandler = Handler(Looper.getMainLooper()) { m ->
        val result = m.obj as PostingResult
        val intent = Intent("navergame.sdk.posting.event")
        intent.putExtra("postingStatus", result.status)
        intent.putExtra("postingData", result.data)
        intent.putExtra("message", result.message)
        sendBroadcast(intent)
        if (postings.isEmpty()) stopSelf()
        true
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val data = intent?.getSerializableExtra("PARAM_STEP_DATA") as? PostingData ?: return START_NOT_STICKY
        next(data)
        return START_NOT_STICKY
    }

    /** Runs the step the data is at: the photo upload while a photo is left, then the feed post. */
    private fun next(data: PostingData) {
        val photo = PhotoPostingTask(this, data.phase)
        if (photo.accept(data)) {
            photo.prepare()
            photo.execute(data)
            return
        }
        if (data.phase != PostingPhase.CANCEL) data.phase = PostingPhase.DONE
        val feed = FeedPostingTask(this, data.phase)
        if (feed.accept(data)) {
            feed.prepare()
            feed.execute(data)
        }
    }

    /** A posting starts its steps. */
    fun start(data: PostingData) {
        postings[data.id] = data
    }

    /** A step failed: the posting ends with the message. */
    fun fail(data: PostingData, message: String) {
        postings.remove(data.id)
        val result = PostingResult()
        result.data = data
        result.status = PostingStatus.FAIL
        result.message = message
        resultHandler.sendMessage(Message.obtain(resultHandler, 0, result))
    }

    /** A photo was uploaded: the posting goes on once none is left (empty entries aside). */
    fun photoUploaded(data: PostingData) {
        if (data.photos.values.all { it == null }) next(data)
    }
}
