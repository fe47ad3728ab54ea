package kr.welmeto.sdk.core.common.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class AsyncTaskUtil {
    // At most one thread, which ends once idle, so a finished instance leaves no thread behind.
    private val executor = ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, LinkedBlockingQueue())
    private val handler = Handler(Looper.getMainLooper())

    fun execute() {
        // Each instance has its own single thread, so tasks run in order; doInUiThread is posted
        // only after doInBackground returns normally.
        executor.execute {
            doInBackground()
            handler.post { doInUiThread() }
        }
    }

    open fun doInBackground() {}
    open fun doInUiThread() {}
}
