package postingdata

import android.net.Uri
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import step.PostingPhase
import step.StepApiDataAware
import step.StepPhotoDataAware
import step.StepPostCompleteDataAware
import java.io.Serializable

/**
 * A posting handed to NNGStepwiseTaskService: the feed, the photo to upload first (the feed's imageUrl as
 * the write screen sets it, a local Uri), the step it is at and, once posted, the server's answer.
 */
class PostingData(val feed: FeedSimpleWriteParam) : Serializable, StepApiDataAware, StepPhotoDataAware,
    StepPostCompleteDataAware {
    var taskId: Int = 0
    val id: Int get() = taskId
    var phase: PostingPhase = PostingPhase.PHOTO_UPLOAD
    var step: PostingPhase
        get() = phase
        set(value) { phase = value }
    val photos = HashMap<String, PhotoUriContent?>()
    var writeResponse: FeedWriteResponse? = null

    init {
        feed.imageUrl?.let { photos["0"] = PhotoUriContent(Uri.parse(it)) }
    }
}

typealias StepPostingData = PostingData
