package step

/** The step a posting is at: its photos are uploaded first, then (DONE) the feed is posted; CANCEL stops it. */
enum class PostingPhase {
    PHOTO_UPLOAD,
    DONE,
    CANCEL,
}

/** Posting data that carries the feed to post. */
interface StepApiDataAware

/** Posting data that carries photos to upload. */
interface StepPhotoDataAware

/** Posting data that keeps the server's answer to the post. */
interface StepPostCompleteDataAware
