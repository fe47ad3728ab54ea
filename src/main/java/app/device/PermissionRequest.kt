package app.device

import android.Manifest
import com.navercorp.nng.android.sdk.R

/** A runtime-permission request of the SDK: its permissions, its request code and why it is asked. */
enum class PermissionRequest(val requestCode: Int, val permissions: Array<String>, val descriptionResourceId: Int) {
    STORAGE(1001, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), R.string.permission_storage),
    CAMERA(1002, arrayOf(Manifest.permission.CAMERA), R.string.permission_camera),
    MIC(1003, arrayOf(Manifest.permission.RECORD_AUDIO), R.string.permission_mic);

    fun code(): Int = requestCode

    fun messageId(): Int = descriptionResourceId
}
