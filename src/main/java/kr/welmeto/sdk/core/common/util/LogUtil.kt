/*
 * Writes SDK log lines to Logcat under a tag built from the WelmeTo class name, the SDK version
 * and an optional sub-tag, gated by logEnable and logLevel. The public d, i, e and p entry points
 * forward to private debug, info and error, and debug and info split long messages into fixed-size
 * pieces. p also checks the SDK config before logging.
 */
package kr.welmeto.sdk.core.common.util

import android.text.TextUtils
import android.util.Log
import kr.welmeto.sdk.WelmeTo

object LogUtil {
    private val TAG: String = WelmeTo::class.java.getSimpleName()
    /**
     * This is read once, when the object is first used, so every tag carries that value.
     */
    private val version = WelmeToConfigManager.sdkVersion

    /**
     * Logging is off until a caller sets this to true; after that, logLevel filters by severity.
     */
    var logEnable: Boolean = false
    /**
     * Longer messages are logged as several entries. For example, 5000 characters give entries of
     * 2048, 2048 and 904 characters.
     */
    private val ENTRY_MAX_LEN: Int = 2 * 1024

    const val VERBOSE: Int = 2
    const val DEBUG: Int = 3
    const val INFO: Int = 4
    const val WARN: Int = 5
    const val ERROR: Int = 6
    /**
     * The default of VERBOSE (2) lets debug, info and error all through. A call passes only when
     * logLevel is at or below the call's own level.
     */
    var logLevel: Int = 2

    private fun debug(subTag: String?, msg: String?) {
        var msg = msg
        if (logEnable && logLevel <= DEBUG) {
            // A null message is logged as the text "null". An empty message produces no entry,
            // because the loop body never runs.
            if (msg == null) msg = "null"

            // A null or empty subTag drops the trailing "-subTag" from the tag.
            if (TextUtils.isEmpty(subTag)) {
                var i = 0
                while (i < msg.length) {
                    Log.d(TAG + "-" + version, msg.substring(i, Math.min(msg.length, i + ENTRY_MAX_LEN)))
                    i += ENTRY_MAX_LEN
                }
            } else {
                var i = 0
                while (i < msg.length) {
                    Log.d(TAG + "-" + version + "-" + subTag, msg.substring(i, Math.min(msg.length, i + ENTRY_MAX_LEN)))
                    i += ENTRY_MAX_LEN
                }
            }
        }
    }

    private fun info(subTag: String?, msg: String?) {
        var msg = msg
        if (logEnable && logLevel <= INFO) {
            if (msg == null) msg = "null"

            if (TextUtils.isEmpty(subTag)) {
                var i = 0
                while (i < msg.length) {
                    Log.i(TAG + "-" + version, msg.substring(i, Math.min(msg.length, i + ENTRY_MAX_LEN)))
                    i += ENTRY_MAX_LEN
                }
            } else {
                var i = 0
                while (i < msg.length) {
                    Log.i(TAG + "-" + version + "-" + subTag, msg.substring(i, Math.min(msg.length, i + ENTRY_MAX_LEN)))
                    i += ENTRY_MAX_LEN
                }
            }
        }
    }

    private fun error(methodName: String?, e: Exception) {
        if (logEnable && logLevel <= ERROR) {
            if (TextUtils.isEmpty(methodName)) {
                // The message is the exception's toString. Wrapping e in a new Throwable makes
                // Logcat print a stack trace with e as the cause.
                Log.e(TAG + "-" + version, "" + e, Throwable(e))
            } else {
                Log.e(TAG + "-" + version + "-" + methodName, "" + e, Throwable(e))
            }
        }
    }

    fun d(simpleName: String, msg: String) {
        debug(simpleName, msg)
    }

    fun i(simpleName: String, msg: String) {
        info(simpleName, msg)
    }

    fun e(simpleName: String, e: Exception) {
        error(simpleName, e)
    }

    /**
     * debug print, only when the SDK config is in debug mode
     */
    fun p(simpleName: String, msg: String) {
        if (WelmeTo.config.isDebug) {
            debug(simpleName, msg)
        }
    }
}
