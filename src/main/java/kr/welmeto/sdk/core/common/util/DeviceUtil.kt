/*
 * Looks for signs of a rooted device or an emulator, and checks a GAID against a fixed set of test
 * devices. The root check reads the build's tags and probes a list of su paths. The emulator
 * checks read Build fields or probe a list of file paths. Each check keeps no state, so they can
 * run in any order.
 */
package kr.welmeto.sdk.core.common.util

import android.os.Build
import java.io.File

internal object DeviceUtil {

    /**
     * isRootingDevice is true as soon as any one of these paths exists; any stops at the first
     * hit.
     */
    private val SU_PATHS = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"
    )

    /**
     * Paths named for qemu; checkEmulatorFiles is true once any of them exists.
     */
    private val EMULATOR_FILES = listOf(
        "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/qemu_trace", "/system/bin/qemu-props"
    )

    /**
     * GAIDs registered as test devices, which log verbosely.
     */
    private val TEST_DEVICES = setOf<String>()

    /** 루팅 여부: test-keys 빌드이거나 su 가 있으면 루팅 */
    fun isRootingDevice(): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    /** 에뮬레이터 여부: 빌드 정보로 판단 */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.startsWith("sdk") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))

    /** 에뮬레이터 파일 여부 */
    fun checkEmulatorFiles(): Boolean = EMULATOR_FILES.any { File(it).exists() }

    /**
     * An exact, case-sensitive match against TEST_DEVICES.
     */
    fun isTestDevice(gaid: String): Boolean = gaid in TEST_DEVICES
}
