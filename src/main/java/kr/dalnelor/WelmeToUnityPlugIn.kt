/*
 * Forwards calls from Unity to the WelmeTo SDK, supplying UnityPlayer.currentActivity wherever the
 * SDK method takes an Activity. The object keeps no state beyond its log tag. Results come back
 * only through the OfferWallListener, ApiInterface or VirtualPointListener that the caller passes
 * in.
 */
package kr.dalnelor

import android.util.Log
import com.unity3d.player.UnityPlayer
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.OfferWallListener
import kr.welmeto.sdk.external.VirtualPointListener

/** WelmeTo Unity Plug-In. Unity의 현재 Activity로 WelmeTo 메소드를 호출한다. */
object WelmeToUnityPlugIn {

    /**
     * Resolves to the object's simple class name and serves as the logcat tag for the two userId
     * debug logs.
     */
    private val TAG = WelmeToUnityPlugIn::class.java.simpleName

    /**
     * Each call reads UnityPlayer.currentActivity at that moment rather than caching it, so
     * WelmeTo always receives whichever Activity Unity holds when the call arrives.
     */
    fun startOfferWall(userId: String) {
        Log.d(TAG, "startOfferWall userId:" + userId)
        WelmeTo.startOfferWall(UnityPlayer.currentActivity, userId)
    }

    fun startOfferWall(offerWallListener: OfferWallListener) {
        WelmeTo.startOfferWall(UnityPlayer.currentActivity, offerWallListener)
    }

    fun startOfferWall() {
        WelmeTo.startOfferWall(UnityPlayer.currentActivity)
    }

    fun enableLogTrace() {
        WelmeTo.enableLogTrace()
    }

    /**
     * The nullable appId is passed on unchanged, so a null from Unity reaches WelmeTo.setAppId as
     * null.
     */
    fun setAppId(appId: String?) {
        WelmeTo.setAppId(appId)
    }

    fun getParticipation(userId: String, apiInterface: ApiInterface) {
        Log.d(TAG, "getParticipation userId:" + userId)
        WelmeTo.getParticipation(UnityPlayer.currentActivity, userId, apiInterface)
    }

    fun getParticipation(apiInterface: ApiInterface) {
        WelmeTo.getParticipation(UnityPlayer.currentActivity, apiInterface)
    }

    fun getVirtualPoint(virtualPointListener: VirtualPointListener) {
        WelmeTo.getVirtualPoint(UnityPlayer.currentActivity, virtualPointListener)
    }

    /**
     * The amount is forwarded without any range check, and the outcome is reported only through
     * virtualPointListener.
     */
    fun spendVirtualPoint(amount: Long, virtualPointListener: VirtualPointListener) {
        WelmeTo.spendVirtualPoint(UnityPlayer.currentActivity, amount, virtualPointListener)
    }

    fun setUserId(userId: String) {
        WelmeTo.setUserId(userId)
    }
}
