/*
 * A platform Fragment that is also a LifecycleOwner. It mirrors its lifecycle callbacks into its
 * own LifecycleRegistry and forwards them to registered FragmentStateListener observers. On
 * create, start and resume the registry advances before the observers hear; on pause, stop and
 * destroy the observers hear first. It passes activity results to a settable file uploader. It
 * answers permission results for requests held in PendingPermissions: a grant shows a toast and
 * fires the waiting callback, and a denial shows a dialog.
 */
package app.navigation

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.device.ActivityResultHandler
import app.device.PendingPermissions
import app.device.PermissionCallback
import app.device.PermissionChecker
import app.device.PermissionRequest
import app.device.SettingsLauncher
import app.dialog.DialogHelper
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R

class WebFileFragment : Fragment(), LifecycleOwner {
    /**
     * This list is cleared in onDestroy, so listeners must register again with any new instance.
     */
    @JvmField
    val observers: ArrayList<FragmentStateListener> = ArrayList<FragmentStateListener>()
    @JvmField
    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    @JvmField
    var fileUploader: ActivityResultHandler? = null

    companion object {
        const val DEFAULT_ID: Int = 0
        const val LIFECYCLE_FRAGMENT_TAG = "LIFECYCLE_FRAGMENT_TAG"
        const val LIFECYCLE_PERMISSION_FRAGMENT_TAG = "LIFECYCLE_PERMISSION_FRAGMENT_TAG"
    }

    fun clearFileUploader() {
        this.fileUploader = null
    }

    fun setFileUploader(fileUploader: ActivityResultHandler) {
        this.fileUploader = fileUploader
    }

    override val lifecycle: Lifecycle
        get() = this.lifecycleRegistry

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fileUploader?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        for (observer: FragmentStateListener in this.observers) {
            observer.onCreate(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        for (observer: FragmentStateListener in this.observers) {
            observer.onDestroy(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // The list is cleared after the last callback, so no listener is held past destroy.
        this.observers.clear()
    }

    override fun onPause() {
        super.onPause()
        for (observer: FragmentStateListener in this.observers) {
            observer.onPause(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        val listeners = PermissionChecker.pendingListeners
        val pendingRequests = PendingPermissions.types
        val size = pendingRequests.size()

        val requestList = mutableListOf<PermissionRequest>()
        // Every stored request is copied out by index so any() can match a request by its code.
        for (i in 0 until size) {
            requestList.add(pendingRequests.valueAt(i))
        }

        val isValidRequest = requestList.any { requestCode == it.code() }
        if (isValidRequest) {
            // The toast and the dialog both need an activity; this throws if ActivityHolder holds
            // none.
            val activity: Activity = ActivityHolder.activity!!
            // An empty result array counts as denied, and so does one denial among several; for
            // example, [GRANTED, DENIED] gives false.
            val isGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

            if (isGranted) {
                Toast.makeText(
                    activity, R.string.permission_granted, Toast.LENGTH_SHORT
                ).show()
                // The callback is removed after firing, so a granted code runs it at most once.
                val listener = listeners[requestCode]
                listener?.invoke(true)
                listeners.remove(requestCode)
            } else {
                // On denial the waiting listener is left in place. The dialog pairs open_settings
                // with SettingsLauncher and cancel with a PermissionCallback built from this
                // request.
                val request: PermissionRequest = pendingRequests[requestCode]
                val messageId = request.messageId()
                DialogHelper.showDialog(
                    activity,
                    null,
                    activity.getString(messageId),
                    R.string.open_settings,
                    SettingsLauncher(activity),
                    R.string.cancel,
                    PermissionCallback(request),
                    null,
                    null,
                    false
                )
            }
        } else {
            // Codes that match no pending request fall through to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        for (observer: FragmentStateListener in this.observers) {
            observer.onResume(this)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        for (observer: FragmentStateListener in this.observers) {
            observer.onStart(this)
        }
    }

    override fun onStop() {
        super.onStop()
        for (observer: FragmentStateListener in this.observers) {
            observer.onStop(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
