/*
 * Holds app, device and user details as strings that default to empty, plus mutable debug and
 * initialization flags. Flags such as isRooted, isEmulator and hasSIM are kept as text, not
 * booleans. The custom toString prints every string field but leaves out both flags.
 */
package kr.welmeto.sdk.data.remote.model.config

/**
 * Because isDebug and isInitialized are vars inside the data class, they count in equals and
 * hashCode, so changing one after use as a map key breaks lookups.
 */
data class WelmeToConfig(
    val appId: String = "",
    val gaid: String = "",
    val uid: String = "",
    val deviceType: String = "",
    val osType: String = "",
    val bundle: String = "",
    val appVersion: String = "",
    val sdkVersion: String = "",
    val osVersion: String = "",
    val make: String = "",
    val deviceModelName: String = "",
    val countryCode: String = "",
    val language: String = "",
    val carrier: String = "",
    val connectionType: String = "",
    val userAgent: String = "",
    val isRooted: String = "",
    val isEmulator: String = "",
    val hasSIM: String = "",
    var isDebug: Boolean = false,
    var isInitialized: Boolean = false
) {

    companion object {
        private val TAG = WelmeToConfig::class.java.simpleName
    }

    override fun toString(): String {
        // Each value is wrapped in single quotes, so an unset field prints as '' and stays
        // visible, one field per line between dashed rules.
        return "--------------------------------------------------------------------------\n" +
            "WelmeToConfig(\n" +
            "appId='$appId', \n" +
            "gaid='$gaid', \n" +
            "uid='$uid', \n" +
            "deviceType='$deviceType', \n" +
            "osType='$osType', \n" +
            "bundle='$bundle', \n" +
            "appVersion='$appVersion', \n" +
            "sdkVersion='$sdkVersion', \n" +
            "osVersion='$osVersion', \n" +
            "make='$make', \n" +
            "deviceModelName='$deviceModelName', \n" +
            "countryCode='$countryCode', \n" +
            "language='$language', \n" +
            "carrier='$carrier', \n" +
            "connectionType='$connectionType', \n" +
            "userAgent='$userAgent', \n" +
            "isRooted='$isRooted', \n" +
            "isEmulator='$isEmulator', \n" +
            "hasSIM='$hasSIM'" +
            ")\n" +
            "--------------------------------------------------------------------------\n"
    }
}
