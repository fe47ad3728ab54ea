package posting

import android.os.AsyncTask
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import postingdata.PostingData

/**
 * One step of a posting. NNGStepwiseTaskService offers the data to accept(); an accepted step is
 * prepared and executed, and its callbacks report back to the service.
 */
internal abstract class PostingTask(var service: NNGStepwiseTaskService?) : AsyncTask<PostingData, Unit, Any?>() {
    lateinit var data: PostingData

    abstract fun prepare()

    abstract fun accept(postingData: PostingData): Boolean
}
