package apicall

/**
 * This class for empty implementation of [ApiCallback]
 */
abstract class EmptyApiCallback<T : Any> : ApiCallback<T> {
    /**
     * No-op defaults, so subclasses override only what they need; also selects main-thread
     * delivery in MainThreadCallback.
     */
    override fun onPreExecute() {}
    override fun onSuccess(response: T) {}
    override fun onPostExecute(isSuccess: Boolean) {}
}
