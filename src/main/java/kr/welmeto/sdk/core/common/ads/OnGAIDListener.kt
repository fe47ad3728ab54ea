/*
 * Reports a lookup's outcome: a nullable id with a do-not-track flag, or failure.
 */
package kr.welmeto.sdk.core.common.ads

interface OnGAIDListener {
    fun onCompleted(id: String?, isDoNotTracking: Boolean)

    fun onFailed()
}
