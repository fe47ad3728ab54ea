/*
 * Supplies the Google advertising ID and its limit-ad-tracking flag to a listener.
 * getAdvertisingId first reports any ID cached in shared preferences right away. It then starts a
 * background task that queries the advertising ID client and saves the fresh values. The
 * background task calls the listener only when no cached ID was reported, so each call gets at
 * most one callback, either onCompleted or onFailed.
 */
package kr.welmeto.sdk.core.common.ads

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kr.welmeto.sdk.core.common.util.AsyncTaskUtil
import kr.welmeto.sdk.data.local.WelmeToSharedPreference

class GAID(private val context: Context, private val welmeToSharedPreference: WelmeToSharedPreference = WelmeToSharedPreference(context)) { //google advertising id

    /**
     * The last ID reported to a listener; it stays empty until a cached or fetched ID is found.
     */
    private var id : String = ""
    private var isDoNotTracking : Boolean = false

    companion object {
        val TAG = GAID::class.java.simpleName
    }

    fun getAdvertisingId(listener  : OnGAIDListener) {
        // One flag per call, so overlapping calls each report to their own listener.
        var isInitialized = false

        try {
            val savedId = welmeToSharedPreference.getStringData(WelmeToSharedPreference.GAID)
            val savedDoNotTracking = welmeToSharedPreference.getBooleanData(WelmeToSharedPreference.DO_NOT_TRACKING)

            // An empty cached ID counts as no cache, so the background fetch decides the callback.
            if (!TextUtils.isEmpty(savedId)) {
                id = savedId
                isDoNotTracking = savedDoNotTracking
                Log.d(TAG, "saved gaid:$savedId")
                Log.d(TAG, "saved doNotTracking:$isDoNotTracking")
                isInitialized = true

                listener.onCompleted(id, isDoNotTracking)
            }
        } catch (e: Exception) {
            Log.e(TAG, "error : $e")
        }

        object : AsyncTaskUtil() {
            override fun doInBackground() {
                var gaid = ""
                var doNotTracking = false

                try {
                    // The client is called through reflection, so a missing method or an error
                    // thrown inside it lands in the catch below and leaves gaid empty.
                    val idInfo : Any? = AdvertisingIdClient::class.java
                        .getDeclaredMethod("getAdvertisingIdInfo", Context::class.java).invoke(null, context)
                    idInfo?.let {
                        val getId = idInfo.javaClass.getDeclaredMethod("getId")
                        val isLimitAdTrackingEnabled =
                            idInfo.javaClass.getDeclaredMethod("isLimitAdTrackingEnabled")

                        gaid = getId.invoke(idInfo) as String
                        doNotTracking = isLimitAdTrackingEnabled.invoke(idInfo) as Boolean

                        // The values are saved even when a cached value was already reported, so
                        // the next call starts from the fresh values.
                        welmeToSharedPreference.setStringData(WelmeToSharedPreference.GAID, gaid)
                        welmeToSharedPreference.setBooleanData(WelmeToSharedPreference.DO_NOT_TRACKING, doNotTracking)

                        Log.d(TAG, "gaid:$gaid")
                        Log.d(TAG, "doNotTracking:$doNotTracking")
                    }
                } catch (e : Exception) {
                    Log.e(TAG, "error : $e")
                }

                // This is skipped when the cached path already called back; otherwise an empty
                // gaid, from a failure or a null info, ends in onFailed.
                if (!isInitialized) {
                    isInitialized = true
                    if (!TextUtils.isEmpty(gaid)) {
                        id = gaid
                        isDoNotTracking = doNotTracking
                        listener.onCompleted(id, isDoNotTracking)
                    } else {
                        listener.onFailed()
                    }
                }
            }
        }.execute()
    }

}
