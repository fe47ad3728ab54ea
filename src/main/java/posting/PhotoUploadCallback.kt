/*
 * Handles the response to one photo upload. On result code 0 it removes that photo's key from the
 * photos map. It then copies the first response's url, width, height and file size onto the feed
 * and tells the service the photo was uploaded. Every other outcome ends in `service.fail`, with a
 * message chosen by result code.
 */
package posting

import com.navercorp.nng.android.sdk.api.entity.community.PhotoMetadata
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse

import apicall.EmptyApiCallback
import postingdata.StepPostingData
import step.PostingPhase

internal class PhotoUploadCallback(private val task: PhotoPostingTask, private val photoKey: String) :
    EmptyApiCallback<List<PhotoUploadResponse>>() {
    override fun onSuccess(result: List<PhotoUploadResponse>) {
        // A response that arrives after the posting was cancelled is ignored, and the base
        // `onSuccess` is not called on this path.
        if (task.data.phase == PostingPhase.CANCEL) {
            return
        }

        // An empty list counts as a failure. When the list is not empty, only its first element is
        // read.
        if (result.isEmpty()) {
            task.service?.fail(task.data, "\uc0ac\uc9c4 \uc5c5\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
        } else {
            when (result[0].resultCode) {
                0 -> {
                    // `photoAware` is reassigned from `task.data`, so the map and feed changed
                    // below belong to the task's current data.
                    task.photoAware = task.data
                    (task.photoAware as StepPostingData).photos.remove(photoKey)
                    val photo = PhotoMetadata(
                        result[0].url,
                        result[0].width,
                        result[0].height,
                        result[0].fileSize
                    )
                    val photoData = task.photoAware as StepPostingData
                    photoData.feed.imageUrl = photo.imageUrl
                    photoData.feed.imageWidth = photo.imageWidth
                    photoData.feed.imageHeight = photo.imageHeight
                    photoData.feed.imageSize = photo.imageSize
                    task.service?.photoUploaded(task.data)
                }

                // both codes are reported as an unsupported image format
                20301, 30001 -> {
                    task.service?.fail(task.data, "\uc9c0\uc6d0\ud558\ub294 \uc774\ubbf8\uc9c0 \ud3ec\uba67\uc774 \uc544\ub2d9\ub2c8\ub2e4.")
                }

                // This code has its own message. Any other nonzero code gets the same message as
                // an empty result.
                20304 -> {
                    task.service?.fail(task.data, "\ud30c\uc77c \uc0ac\uc774\uc988\uac00 \ub108\ubb34 \ud07d\ub2c8\ub2e4.")
                }

                else -> {
                    task.service?.fail(task.data, "\uc0ac\uc9c4 \uc5c5\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                }
            }
        }
        // Reached on every path except the cancel return, after the response has been handled.
        super.onSuccess(result)
    }
}
