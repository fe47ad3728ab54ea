/*
 * Reports a failed feed-write call and its error message to the task's service, after the base
 * handler runs.
 */
package posting

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

internal class FeedWriteErrorCallback(private val task: FeedPostingTask) : ApiCallExceptionHandler() {
    override fun onError(code: Int, subCode: Int, errorMessage: String) {
        super.onError(code, subCode, errorMessage)
        task.service?.fail(task.data, errorMessage)
    }
}
