/*
 * Reports a failed photo-upload call to the task's service, after the base handler runs.
 */
package posting

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

internal class PhotoUploadErrorCallback(private val task: PhotoPostingTask) : ApiCallExceptionHandler() {
    override fun onError(code: Int, subCode: Int, errorMessage: String) {
        super.onError(code, subCode, errorMessage)
        // An empty error message is replaced by the fixed text that `PhotoUploadCallback` uses for
        // an empty result.
        if (errorMessage.isEmpty()) {
            task.service?.fail(task.data, "\uc0ac\uc9c4 \uc5c5\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
        } else {
            task.service?.fail(task.data, errorMessage)
        }
    }
}
