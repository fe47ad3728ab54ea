/*
 * Defines the three lifecycle hooks of an API callback and a forwarder that ApiCall drives in
 * order: pre-execute, then a result or an error, then post-execute. Errors never reach the
 * callback itself; they go to the separate eHandler function. When the callback is an
 * EmptyApiCallback and the caller is not on the main thread, each event is posted to a main-looper
 * Handler. Otherwise each event runs directly on the calling thread.
 */
package apicall

import android.os.Handler
import android.os.Looper
import logging.LogInitializer

/**
 * This interface for callback of Api
 */
interface ApiCallback<T : Any> {
    fun onPreExecute()

    fun onSuccess(response: T)

    fun onPostExecute(isSuccess: Boolean)

    /**
     * Forwards calls to an [ApiCallback], posting them to the main thread
     * when an [EmptyApiCallback] is called from another thread.
     */
    class MainThreadCallback<T : Any>(
        private val apiCallback: ApiCallback<T>,
        private val eHandler: (Throwable) -> Unit,
    ) {
        private val logger = LogInitializer.create("ApiCallback")
        private val stateNone = -1
        private val statePreExecute = 0
        private val stateRunning = 1
        private val stateFinished = 2
        private val statePostExecute = 3
        // Posts to one looper run in the order they are queued, so posted events keep the pre,
        // result, post order.
        private val handler = Handler(Looper.getMainLooper())
        private var state = stateNone

        fun shouldPostToMainThread(): Boolean {
            // Only EmptyApiCallback subclasses, such as ContextApiCallback, get this posting; any
            // other ApiCallback implementation is called on whichever thread invokes it.
            return (apiCallback is EmptyApiCallback<*> && Looper.getMainLooper() != Looper.myLooper())
        }

        fun onPreExecute() {
            state = statePreExecute
            if (shouldPostToMainThread()) {
                handler.post { postPreExecute() }
            } else {
                logger.debug("onPreExecute")
                apiCallback.onPreExecute()
            }
        }

        fun onError(exception: Exception) {
            state = stateFinished
            if (shouldPostToMainThread()) {
                handler.post { postError(exception) }
            } else if (apiCallback != null) {
                logger.debug("onError")
                // The exception goes to eHandler instead of the wrapped callback.
                eHandler(exception)
            }
        }

        fun onPostExecute(isSuccess: Boolean) {
            state = statePostExecute
            if (shouldPostToMainThread()) {
                handler.post { postPostExecute(isSuccess) }
            } else {
                logger.debug("onPostExecute :: %s", isSuccess)
                apiCallback.onPostExecute(isSuccess)
            }
        }

        fun onComplete(response: T) {
            state = stateFinished
            if (shouldPostToMainThread()) {
                handler.post { postResponse(response) }
            } else {
                logger.debug("onComplete::%s", response)
                apiCallback.onSuccess(response)
            }
        }

        private fun postPreExecute() {
            logger.debug("onPreExecute")
            apiCallback.onPreExecute()
        }

        private fun postError(exception: Exception) {
            if (apiCallback != null) {
                logger.debug("onError :: %s", exception.message)
                eHandler(exception)
            }
        }

        private fun postPostExecute(isSuccess: Boolean) {
            logger.debug("onPostExecute :: %s", isSuccess)
            apiCallback.onPostExecute(isSuccess)
        }

        private fun postResponse(response: T) {
            logger.debug("onComplete::%s", response)
            apiCallback.onSuccess(response)
        }
    }
}
