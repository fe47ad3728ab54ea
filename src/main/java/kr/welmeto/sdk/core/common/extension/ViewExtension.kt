/*
 * Ignores clicks that come within interval ms of the last accepted click, which is held in a
 * captured variable.
 */
package kr.welmeto.sdk.core.common.extension

import android.os.SystemClock
import android.view.View

fun View.setOnSingleClickListener(
    interval: Long = 500L,
    onClick: (View) -> Unit
) {
    var lastClickTime = 0L

    setOnClickListener { view ->
        val currentTime = SystemClock.elapsedRealtime()
        // With 500 ms, clicks at 1000, 1300 and 1600 ms run, are dropped and run.
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime
            onClick(view)
        }
    }
}
