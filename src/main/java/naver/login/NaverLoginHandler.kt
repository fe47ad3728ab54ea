/*
 * Collects login result listeners and uses a LoginTokenProcessor to run a refresh on success
 * before dispatching the result to them.
 */
package naver.login

class NaverLoginHandler {
    private var processor: LoginTokenProcessor? = null
    private var pendingListener: ((Boolean) -> Unit)? = null
    /**
     * One-shot listeners, emptied after each dispatch; pendingListener instead stays set and is
     * invoked on every dispatch.
     */
    private val listeners = ArrayList<(Boolean) -> Unit>()

    fun addListener(listener: ((Boolean) -> Unit)?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    fun setProcessor(processor: LoginTokenProcessor?) {
        this.processor = processor
    }

    fun setListener(listener: ((Boolean) -> Unit)?) {
        this.pendingListener = listener
    }

    fun cancel() {
        processor?.cancel()
    }

    fun requestRefresh(callback: (Boolean) -> Unit) {
        processor?.requestRefresh(callback)
    }


    fun scheduleResultCallback(success: Boolean) {
        // Only a success triggers a refresh. Listeners are dispatched after the processor's
        // callback runs, and a false result is dispatched at once.
        if (success) {
            requestRefresh {
                // Passes the original success, not the refresh outcome, so listeners see true
                // whatever the processor reports.
                dispatchResult(success)
            }
        } else {
            dispatchResult(false)
        }
    }

    fun dispatchResult(success: Boolean) {
        pendingListener?.invoke(success)
        for (l in listeners) l.invoke(success)
        listeners.clear()
    }



}
