/*
 * Collects device, app and network facts for the SDK from PackageManager, Build,
 * ConnectivityManager and TelephonyManager, plus the app id and base url from the host app's
 * manifest meta-data. Most lookups sit in try/catch and fall back to an empty string, false or the
 * NO_NETWORK code; getPackageName, getAppVersionName and getLanguage have no such guard. Network
 * detection runs in two steps: getNetworkConnectionType finds the transport, and for cellular it
 * passes the TelephonyManager network type to handleNetworkGeneration. That method maps the type
 * through getNetworkGeneration and the NetworkGeneration sets onto a NetworkConnectionType code.
 * When appId is set and non-empty, it overrides the manifest value in getAppId.
 */
package kr.welmeto.sdk.core.common.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kr.welmeto.sdk.core.common.Constants
import okhttp3.MediaType

/**
 * WelmeToConfigManager object
 * - manage configs
 */
object WelmeToConfigManager {
    internal var userId: String? = null
    /**
     * When this is non-null and non-empty, getAppId returns it, with "APP_" removed, instead of
     * reading the manifest.
     */
    internal  var appId: String? = null

    /**
     * sdk version
     */
    internal val sdkVersion: String
        get() = "1.2.0"

    /**
     * package name
     */
    internal fun getPackageName(context: Context): String {
        // The lookup returns the same package name it was given. getPackageInfo throws
        // NameNotFoundException if that package cannot be found, and nothing here catches it.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName
    }
    /**
     * app version
     * @return
     */
    internal fun getAppVersionName(context: Context): String? {
        // This is null when the manifest declares no versionName, hence the nullable return.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
    }

    /**
     * os version
     * @return
     */
    internal val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * os manufacturer
     * @return
     */
    internal val manufacturer: String
        get() = Build.MANUFACTURER

    /**
     * modelName
     * @return
     */
    internal val deviceModelName: String
        get() = Build.MODEL

    /**
     * user Agent from the "http.agent" system property, empty if unavailable
     * @return
     */
    internal val userAgent: String
        get() {
            var userAgent = ""
            try {
                // System.getProperty returns null when the property is unset, which keeps the
                // empty default. A SecurityException is caught below.
                val property = System.getProperty("http.agent")
                if (property != null) {
                    userAgent = property
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return userAgent
        }

    /**
     * language
     * @param context
     * @return
     */
    internal fun getLanguage(context: Context): String {
        var language: String
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale. Older versions expose only the single deprecated locale field. Only the language
        // code, such as "ko", is returned, without region.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage()
        } else {
            language = context.getResources().getConfiguration().locale.language
        }
        return language
    }

    /**
     * app id
     * @param context
     * @return
     */
    fun getAppId(context: Context): String {
        var appIdStr: String? = null
        val appInfo: ApplicationInfo?
        try {
            // A non-empty appId wins and the manifest is not read. Every "APP_" occurrence is
            // removed, so "APP_1234" becomes "1234".
            if (appId != "" && appId != null) {
                appIdStr = appId!!.replace("APP_", "")
                return appIdStr ?: ""
            }

            // The manifest result is not stored into appId, so each call without a set appId reads
            // the manifest again.
            appInfo = context.getPackageManager()
                .getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA)
            // Reads the "welmeto_app_id" meta-data entry. When the manifest has no meta-data at
            // all, this throws, and the result is empty.
            val appId = appInfo.metaData.getString("welmeto_app_id", "")
            // The local appId shadows the property. Bundle.getString returns the "" default when
            // the key is absent or holds a non-string value, such as a purely numeric
            // android:value, which is stored as an integer.
            appIdStr = appId?.replace("APP_", "") ?: ""
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // This is also reached after an exception, when appIdStr is still null, so the result is
        // "".
        return appIdStr ?: ""
    }

    /**
     * server base url, from the host app's "welmeto_base_url" meta-data
     * @param context
     * @return
     */
    internal fun getBaseUrl(context: Context): String {
        return try {
            // The safe call on metaData means a manifest with no meta-data returns "" without
            // going through the catch, unlike getAppId. A missing key also gives "" through the
            // elvis.
            context.packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA)
                .metaData?.getString("welmeto_base_url") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * app network connection type
     * @param context
     * @return
     */
    internal fun getNetworkConnectionType(context: Context): Int {
        try {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // SDK_INT above P means API 29 and later use NetworkCapabilities. API 28 and below use
            // the deprecated NetworkInfo.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val nw = cm.activeNetwork
                if (nw != null) {
                    val nc = cm.getNetworkCapabilities(nw)
                    if (nc != null) {
                        // Wi-Fi is tested before cellular, so a network reporting both transports
                        // counts as WIFI (2). Other transports, such as Ethernet, fall through to
                        // NO_NETWORK.
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetworkConnectionType.WIFI.code
                        else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            try {
                                var hasReadPhoneState = true
                                // The permission check runs only on API 30 and later. On API 29,
                                // hasReadPhoneState stays true and the code reads networkType
                                // directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    hasReadPhoneState = ContextCompat
                                        .checkSelfPermission(
                                            context,
                                            "android.permission.READ_PHONE_STATE"
                                        ) == PackageManager.PERMISSION_GRANTED
                                }
                                // Without READ_PHONE_STATE, the generation is not queried and
                                // plain MOBILE (3) is returned.
                                if (!hasReadPhoneState) {
                                    return NetworkConnectionType.MOBILE.code
                                }

                                val telephonyManager = context
                                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                // If reading networkType throws, the catch logs it and control
                                // reaches the final return, giving NO_NETWORK rather than MOBILE.
                                return handleNetworkGeneration(telephonyManager.networkType)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else {
                val activeNetwork = cm.activeNetworkInfo
                // A network that exists but is not connected is treated the same as no network.
                if (activeNetwork != null && activeNetwork.isConnected) {
                    if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) return NetworkConnectionType.WIFI.code
                    else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                        try {
                            val telephonyManager = context
                                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            return handleNetworkGeneration(telephonyManager.networkType)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        // This is reached when there is no active network, no capabilities, a transport other than
        // Wi-Fi or cellular, or a caught exception.
        return NetworkConnectionType.NO_NETWORK.code
    }

    /**
     * 현재 설정되어 있는 country code 반환
     * @param context
     * @return
     */
    internal fun getCountryCode(context: Context): String {
        try {
            // The value is the ISO 3166-1 alpha-2 code of the registered network's country, not
            // the SIM's or the locale's. A null service makes the !! throw, and the catch returns
            // "".
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            return telephonyManager!!.networkCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * SIM 카드 존재 여부 반환
     * @param context
     * @return
     */
    internal fun hasSIM(context: Context): Boolean {
        try {
            // Any state other than SIM_STATE_ABSENT counts as present, including SIM_STATE_UNKNOWN
            // and locked states. A null service ends in the catch and returns false.
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            return telephonyManager!!.simState != TelephonyManager.SIM_STATE_ABSENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 통신사 반환
     * @param context
     * @return
     */
    internal fun getMobileCarrier(context: Context): String {
        try {
            // This is the name of the registered network operator, which can differ from the SIM
            // issuer while roaming. A null service ends in the catch and returns "".
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            return telephonyManager!!.networkOperatorName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    internal fun handleNetworkGeneration(networkType: Int): Int {
        // This turns a generation code into a connection code. For example, NETWORK_TYPE_LTE gives
        // generation 3 and then _4G code 6. An unmatched type gives UNKNOWN (-1) and so plain
        // MOBILE (3).
        val networkGeneration = getNetworkGeneration(networkType)

        if (networkGeneration == NetworkGeneration._2G.code) {
            return NetworkConnectionType._2G.code
        } else if (networkGeneration == NetworkGeneration._3G.code) {
            return NetworkConnectionType._3G.code
        } else if (networkGeneration == NetworkGeneration._4G.code) {
            return NetworkConnectionType._4G.code
        } else if (networkGeneration == NetworkGeneration._5G.code) {
            return NetworkConnectionType._5G.code
        }
        return NetworkConnectionType.MOBILE.code
    }

    internal fun getNetworkGeneration(networkType: Int): Int {
        // The sets are checked in the order 2G, 3G, 4G, 5G, and the first set containing the type
        // decides the result.
        if (NetworkGeneration._2G.networkTypes.contains(networkType)) {
            return NetworkGeneration._2G.code
        } else if (NetworkGeneration._3G.networkTypes.contains(networkType)) {
            return NetworkGeneration._3G.code
        } else if (NetworkGeneration._4G.networkTypes.contains(networkType)) {
            return NetworkGeneration._4G.code
        } else if (NetworkGeneration._5G.networkTypes.contains(networkType)) {
            return NetworkGeneration._5G.code
        }
        return NetworkGeneration.UNKNOWN.code
    }

    internal fun checkRequiredLibrary(): Boolean {
        // Only NoClassDefFoundError is caught. The references cover OkHttp, SwipeRefreshLayout,
        // Room and Room's coroutine support, and if any one of them is absent at runtime the
        // result is false.
        try {
            // touching these classes fails when a required library is missing
            MediaType.Companion
            SwipeRefreshLayout::class.java.name
            RoomDatabase.Companion
            CoroutinesRoom.Companion
            return true
        } catch (ex: NoClassDefFoundError) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * check activities required
     */
    internal fun checkActivityExists(context: Context): Boolean {
        try {
            // The activity name is fixed and the package is the host app's. The result is true
            // only when the host's merged manifest declares OfferWallActivity; otherwise
            // NameNotFoundException is thrown and the method returns false.
            val compName = ComponentName(
                getPackageName(context),  // package
                "kr.welmeto.sdk.feature.offerwall.OfferWallActivity"
            ) // activity
            context.getPackageManager().getActivityInfo(compName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * These are the codes getNetworkConnectionType returns. They differ from the NetworkGeneration
     * codes: 4G is 6 here but 3 there.
     */
    enum class NetworkConnectionType(val code: Int) {
        WIFI(2),
        MOBILE(3),
        _2G(4),
        _3G(5),
        _4G(6),
        _5G(7),
        NO_NETWORK(0)
    }

    /**
     * Maps TelephonyManager network type constants to generation codes. UNKNOWN has an empty set,
     * so the lookup never matches it, and getNetworkGeneration returns it only as the fallback.
     */
    enum class NetworkGeneration(val networkTypes: Set<Int>, val code: Int) {
        _2G(
            setOf(
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_GSM
            ), 1
        ),
        _3G(
            setOf(
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                TelephonyManager.NETWORK_TYPE_HSPAP
            ), 2
        ),
        _4G(
            setOf(
                TelephonyManager.NETWORK_TYPE_LTE,
                Constants.NETWORK_TYPE_LTE_CA // LTE carrier aggregation, not public in TelephonyManager
            ), 3
        ),
        _5G(setOf(TelephonyManager.NETWORK_TYPE_NR), 4),
        UNKNOWN(emptySet(), -1)
    }
}
