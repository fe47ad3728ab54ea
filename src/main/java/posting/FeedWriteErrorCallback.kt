package posting

import apierror.ErrorHandler

internal class FeedWriteErrorCallback(private val task: FeedPostingTask) : ErrorHandler() {
    override fun onError(code: Int, subCode: Int, errorMessage: String) {
        super.onError(code, subCode, errorMessage)
        // Errors are dropped when the task has no service.
        task.service?.b(task.data, errorMessage)
    }
}
