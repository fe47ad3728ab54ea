package net.cytalix

/**
 * onProgress suspends, so it can only be called from a coroutine.
 */
public interface ProgressListener {
    /**
     * Notifies about data transfer progress.
     *
     * [bytesSentTotal] is the number of bytes transferred so far and [contentLength] the total
     * content length, or null when it is unknown.
     */
    public suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?)
}
