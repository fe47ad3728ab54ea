/*
 * Exposes device capability flags as companion properties: isSupported always reports true, and
 * isAndroidNougatOrLater checks that the running SDK level is at least API 24 (N).
 */
package app.device

import android.os.Build
import logging.LogConfig

public abstract class DeviceUtility {

    public companion object {

        private val ZERO = 0
        private val logger = LogConfig("DeviceUtility")

        public val isSupported: Boolean
            get() { return true }

        public val isAndroidNougatOrLater: Boolean
            get() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N }

    }

}
