package kr.welmeto.sdk.core.common.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

open class AsyncTaskUtil {
    private val executor = Executors.newSingleThreadExecutor()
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
