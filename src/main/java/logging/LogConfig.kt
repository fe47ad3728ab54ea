package logging

import android.util.Log

/**
 * A tagged logger of the SDK. Debug and warning lines are written only while LogInitializer has
 * debug logging on; errors always.
 */
class LogConfig(private val tag: String) {
    fun debug(format: String, vararg args: Any?) {
        if (LogInitializer.debugEnabled) Log.d(tag, String.format(format, *args))
    }

    fun warn(format: String, vararg args: Any?) {
        if (LogInitializer.debugEnabled) Log.w(tag, String.format(format, *args))
    }

    fun error(e: Throwable?, message: String?) {
        Log.e(tag, message ?: "", e)
    }

    fun log(e: Throwable?, message: String?) = error(e, message)

    fun log(message: String) = debug("%s", message)
}
