package result

import postingdata.PostingData

enum class PostingStatus {
    SUCCESS,
    FAIL,
}

/** The outcome of one step of a posting, handed to NNGStepwiseTaskService's handler. */
class PostingResult {
    lateinit var data: PostingData
    lateinit var status: PostingStatus
    var message: String? = null
}
