package app.device

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import core.SdkContext

/** Short messages to the user, from any thread. */
object Toaster {
    fun show(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(SdkContext.context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
