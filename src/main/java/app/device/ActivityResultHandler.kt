package app.device

import android.content.Intent

/** Gets the activity results that the popup's lifecycle fragment receives (file choosers). */
interface ActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
