/*
 * Creates the shared ScreenMetrics instance, which KeyboardDetector needs before use.
 */
package app.device

import android.content.Context

public abstract class ScreenInitializer() {

    public companion object {

        public fun init(context: Context) {
            ScreenMetrics.instance = ScreenMetrics(context)
        }

    }

}
