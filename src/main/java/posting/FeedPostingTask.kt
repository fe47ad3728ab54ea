/*
 * Handles the feed-writing step of a stepwise posting. `accept` checks the posting data and stores
 * it. `doInBackground` then enqueues an asynchronous feed-write call, whose outcome reaches the
 * service through the two feed-write callbacks.
 */
package posting

import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService

import postingdata.PostingData
import postingdata.StepPostingData
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import step.PostingPhase
import step.StepApiDataAware

internal class FeedPostingTask(parentService: NNGStepwiseTaskService, postingPhase: PostingPhase) : PostingTask(parentService) {

    lateinit var apiAware: StepApiDataAware

    override fun prepare() {}

    /**
     * Stores the data even when it is rejected. The task is accepted only for `StepApiDataAware`
     * data with a non-null feed and a phase other than `CANCEL`.
     */
    override fun accept(postingData: PostingData): Boolean {
        data = postingData
        if (postingData !is StepApiDataAware) {
            return false
        }
        apiAware = postingData
        if (postingData.feed == null) {
            return false
        }
        return when (postingData.phase) {
            PostingPhase.CANCEL -> false
            else -> true
        }
    }

    override fun doInBackground(vararg params: PostingData): Any? {
        val feed = (apiAware as StepPostingData).feed
        val repository = ArticleServiceViewModel.getInstance()
        // When `createFeedCall` returns null, nothing is enqueued and neither callback runs.
        repository.createFeedCall(feed)
            ?.enqueueWithHandler(
                FeedWriteSuccessCallback(this),
                FeedWriteErrorCallback(this)
            )

        return data
    }
}
