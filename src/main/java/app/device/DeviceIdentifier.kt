/*
 * Builds a device identifier string from build properties, the serial and the secure Android ID.
 * getDeviceId joins the getDeviceFingerprint result, Build.SERIAL and ANDROID_ID, hashes them with
 * md5 and prefixes the hash with "M_". If hashing throws or gives an empty value, it returns "H_"
 * plus the bare fingerprint instead.
 */
package app.device

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.text.Charsets

public class DeviceIdentifier(private val context: Context) {

    companion object {

        private var instance: DeviceIdentifier? = null

        /**
         * Null or empty input is returned unchanged. Otherwise the UTF-8 bytes are hashed, and
         * each of the 16 digest bytes becomes two uppercase hex digits, giving 32 characters.
         */
        @Throws(NoSuchAlgorithmException::class)
        fun md5(s: String?): String? {
            if (s == null || (s.length == 0)) {
                return s
            }
            val sb = StringBuffer()
            val mdTemp = MessageDigest.getInstance("MD5")
            val metaSrc = s.toByteArray(Charsets.UTF_8)
            mdTemp.update(metaSrc, 0, metaSrc.size)
            val md = mdTemp.digest()  // MD5 Algorithm
            for(bit in md) {
                val v = bit.toInt() and 0xFF

                // Pads values below 0x10 so they keep two digits; e.g. byte 0x0A becomes "0a", not
                // "a".
                if (v <= 0x0F) {
                    sb.append("0")
                }
                sb.append(Integer.toString(v, 16))
            }
            return sb.toString().uppercase()
        }

        fun getDeviceFingerprint(): String {
            val prefix = "35"
            // Each of the thirteen Build fields adds the last decimal digit of its length, so the
            // result is the prefix followed by 13 digits; e.g. a MODEL of length 13 adds 3.
            val devIDShort = StringBuffer(prefix).append(Build.BOARD.length % 10).append(Build.BRAND.length % 10)
                .append(Build.CPU_ABI.length % 10).append(
                    Build.DEVICE.length % 10
                ).append(Build.DISPLAY.length % 10).append(Build.HOST.length % 10).append(Build.ID.length % 10).append(
                    Build.MANUFACTURER.length % 10
                ).append(Build.MODEL.length % 10).append(Build.PRODUCT.length % 10).append(Build.TAGS.length % 10).append(
                    Build.TYPE.length % 10
                ).append(Build.USER.length % 10)
            return devIDShort.toString()
        }

        fun getDeviceName(): String {
            return Build.MANUFACTURER + " " + Build.MODEL
        }
    }

    fun getDeviceId(): String {
        var devId: String? = null
        val fingerprint = getDeviceFingerprint()
        val serial = Build.SERIAL
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val deviceId = fingerprint + serial + androidId
        try{
            devId = "M_${md5(deviceId)}"
        } catch (ex: Exception) {
            devId = null
        }
        if(devId.isNullOrEmpty()) {
            devId = "H_${getDeviceFingerprint()}"
        }
        return devId
    }


}
