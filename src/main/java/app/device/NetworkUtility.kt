/*
 * Reports whether an active network connection exists, using either the SDK-wide context or a
 * context passed in by the caller. Both overloads ask ConnectivityManager for the active network
 * info and log the result.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import core.SdkContext
import core.SdkState
import logging.LogConfig

public abstract class NetworkUtility() {

    public companion object {
        val logger = LogConfig("NetworkUtility")

        public fun isNetworkConnected(): Boolean {
            // Returns false until SdkState.initialized is true, so SdkContext.context is read only
            // after initialization.
            if(SdkState.initialized == false) {
                logger.debug("[ Network Connection ] NNG not Initialized")
                return false
            }
            val cm = SdkContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // No active network, or one that is not yet connected, gives false.
            val isConnected = activeNetwork != null && activeNetwork.isConnected
            logger.debug("[ Network Connection ] connected : %s", isConnected)
            return isConnected
        }
        public fun isNetworkConnected(context: Context?): Boolean {
            // A null context reports false, logged the same way as an uninitialized SDK.
            if(context == null) {
                logger.debug("[ Network Connection ] NNG not Initialized")
                return false
            }
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            val isConnected = activeNetwork != null && activeNetwork.isConnected
            logger.debug("[ Network Connection ] connected : %s", isConnected)
            return isConnected
        }
    }

}
