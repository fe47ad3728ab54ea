/*
 * Handles the photo-upload step of a stepwise posting. `accept` checks the data and counts usable
 * photo entries. `prepare` reports the start to the service. `doInBackground` enqueues one upload
 * per photo. `accept` must run first because it sets `data` and `photoAware`, which the other two
 * read. Each upload answers through `PhotoUploadCallback`, which gets the photo's map key, or
 * through `PhotoUploadErrorCallback`.
 */
package posting

import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService

import postingdata.PostingData
import postingdata.StepPostingData
import com.navercorp.nng.android.sdk.api.controller.PhotoInfraServiceViewModel
import step.PostingPhase
import step.StepPhotoDataAware

internal class PhotoPostingTask(val parentService: NNGStepwiseTaskService, postingPhase: PostingPhase) : PostingTask(parentService) {

    lateinit var photoAware: StepPhotoDataAware

    /**
     * Incremented by `accept` once for each photo entry whose value is non-null.
     */
    var uploadedCount = 0

    override fun prepare() {
        service?.start(data)
    }

    override fun accept(postingData: PostingData): Boolean {
        data = postingData
        if (postingData !is StepPhotoDataAware) {
            return false
        }

        // A cancelled posting is rejected before any photo is counted.
        when (postingData.phase) {
            PostingPhase.CANCEL -> return false
            else -> {}
        }

        photoAware = postingData
        // only accepted when at least one photo entry has content
        val photos = (photoAware as StepPostingData).photos
        val keyIter = photos.keys
        for (key in keyIter) {
            if (photos[key] == null) {
                continue
            }

            uploadedCount++
        }

        // For example, photos {a: data, b: null} add 1 to the count, so the task is accepted.
        return uploadedCount >= 1
    }

    override fun doInBackground(vararg params: PostingData): Any? {
        // With no photos there is nothing to upload, and no callback will run.
        if ((photoAware as StepPostingData).photos.isEmpty()) {
            return data
        }

        val keyIter = (photoAware as StepPostingData).photos.keys
        for (key in keyIter) {
            // Null entries are skipped, as accept skips them.
            val uriData = (photoAware as StepPostingData).photos[key] ?: continue
            val photoUri = uriData.photoUri
            if (photoUri != null) {
                PhotoInfraServiceViewModel.getInstance()
                    .createPhotoCall(photoUri, parentService.contentResolver)
                    ?.enqueueWithHandler(
                        PhotoUploadCallback(this, key),
                        PhotoUploadErrorCallback(this)
                    )
            } else {
                // An entry without a URI fails the posting through the service. The loop still
                // continues to the remaining keys.
                service?.fail(data, "\uc0ac\uc9c4\uc774 \uc0ad\uc81c\ub418\uc5c8\uac70\ub098 \uc5c6\uc2b5\ub2c8\ub2e4.")
            }
        }

        return data
    }
}
