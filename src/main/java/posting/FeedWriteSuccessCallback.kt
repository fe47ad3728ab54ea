/*
 * Handles a successful feed write. It saves the response on the task's data. If the task has a
 * service, it announces a `SUCCESS` result twice, as a broadcast and as a message to the service's
 * result handler.
 */
package posting

import android.content.Intent
import android.os.Message

import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse

import apicall.EmptyApiCallback
import result.PostingResult
import result.PostingStatus
import step.PostingPhase

internal class FeedWriteSuccessCallback(private val task: FeedPostingTask) : EmptyApiCallback<FeedWriteResponse>() {
    override fun onSuccess(response: FeedWriteResponse) {
        super.onSuccess(response)
        val postingData = task.data
        // Set before the broadcast, so the data attached to the intent already carries the
        // response.
        postingData.writeResponse = response

        val service = task.service
        if (service != null) {
            val pauseAwareResult = PostingResult()
            pauseAwareResult.data = postingData
            pauseAwareResult.status = PostingStatus.SUCCESS

            // The action name ends with the status's string form, so listeners can filter by
            // outcome.
            val intent = Intent(String.format("navergame.sdk.posting.%s", pauseAwareResult.status))
            intent.putExtra("postingData", postingData)
            service.baseContext.sendBroadcast(intent)

            // The handler receives the same `PostingResult` object built above, taken from the
            // pooled `Message`.
            val m = Message.obtain()
            m.obj = pauseAwareResult
            service.resultHandler.sendMessage(m)

            // The entry is removed from service.postings by id only once the phase is DONE; other phases
            // keep it.
            if (postingData.phase == PostingPhase.DONE) {
                service.postings.remove(postingData.id)
            }
        }
    }
}
