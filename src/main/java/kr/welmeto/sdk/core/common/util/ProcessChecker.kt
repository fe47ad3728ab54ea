/*
 * Saves the current process id in private shared preferences and compares it on a later call, so a
 * caller can tell whether the app process was replaced since the last save.
 */
package kr.welmeto.sdk.core.common.util

import android.content.Context
import androidx.core.content.edit

internal object ProcessChecker
{
    private const val PREF_NAME = "process_checker"
    private const val KEY_LAST_PID = "last_pid"
    private const val INVALID_PID = -1

    /**
     * 현재 프로세스 ID 저장
     */
    fun saveCurrentPid(context: Context)
    {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit { putInt(KEY_LAST_PID, android.os.Process.myPid()) }
    }

    /**
     * 프로세스가 재시작되었는지 확인
     */
    fun isProcessRestarted(context: Context): Boolean
    {
        val currentPid = android.os.Process.myPid()
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val lastPid = prefs.getInt(KEY_LAST_PID, INVALID_PID)

        // This is false when nothing was saved yet, so a first launch never counts as a restart;
        // only a saved id that differs from myPid() does.
        return lastPid != INVALID_PID && lastPid != currentPid
    }
}
