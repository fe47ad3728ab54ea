/*
 * Answers a web page's file request by launching a camera, camcorder or content picker and passing
 * the resulting URI to one pending callback. openChooser stores the callback and picks intents
 * from the first MIME type. startActivityWithFragment then launches them from the WebFileFragment
 * found by tag, after registering this uploader on it. createCameraIntent records the capture
 * target in filePath and fileUri, which onActivityResult reads. usingFallback marks a launch
 * through the activity's fallback chooser. After each REQUEST_FILE_PICK result the callback is
 * answered once, then it, filePath and usingFallback are reset.
 */
package app.webview

import android.app.Activity
import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider

import app.device.ActivityResultHandler
import app.device.DeviceUtility
import app.device.PermissionChecker
import app.device.PermissionRequest
import app.feed.write.PhotoPickCallback
import logging.LogInitializer
import app.navigation.WebFileFragment

import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ActivityHolder

import java.io.File

/**
 * Class for handling file uploads from WebView file input
 */
class WebViewFileUploader(private val context: Context?) : ActivityResultHandler {
    
    private val logger = LogInitializer.create("WebViewFileUploader")
    
    /**
     * Set by createCameraIntent to the URI given to the camera as EXTRA_OUTPUT: a FileProvider
     * content URI on Nougat and later, a file URI before. It is returned as the result when the
     * file at filePath exists.
     */
    private var fileUri: Uri? = null
    /**
     * Absolute path the camera is asked to write, "<millis>.jpg". When no file exists there after
     * an OK result, as when the user picked content in the chooser instead, the result intent's
     * URI is used.
     */
    private var filePath: String? = null
    /**
     * True only after startActivityWithFragment fell back to launching from the activity; while it
     * is set, onActivityResult answers with null.
     */
    private var usingFallback = false
    
    /**
     * The single pending request. openChooser sets it before any launch, so every failure path can
     * answer it with null, and it is cleared once answered.
     */
    var uploadCallback: ((Uri?) -> Unit)? = null
    
    /**
     * Handles activity result for file selection
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.debug("onResult start request=$requestCode resultcode=$resultCode")

        // The fragment's uploader is cleared on every result before the request code is checked; a
        // result with another request code leaves uploadCallback pending.
        findLifecycleFragment().clearFileUploader()

        if (requestCode != REQUEST_FILE_PICK) return
        
        // Only RESULT_OK outside the fallback yields a URI: the capture's fileUri when the file at
        // filePath exists, otherwise the result intent's data. For example, a video capture with
        // filePath null returns data.data. Any other result code gives null.
        val result = when {
            resultCode == Activity.RESULT_OK && !usingFallback -> {
                val path = filePath
                if (path != null && File(path).exists()) {
                    fileUri.also { 
                        val scanCallback = MediaScanCallback(this)
                        val file = File(path)
                        if (file.exists()) {
                            val uri = Uri.fromFile(file)
                            // Starts a media scan of the captured file using the non-null context;
                            // the URI is returned without waiting for the scan to finish.
                            MediaScannerConnection.scanFile(
                                context!!, 
                                arrayOf(uri.toString()), 
                                null, 
                                scanCallback
                            ) 
                        }
                    }
                } else {
                    data?.data
                }
            }
            else -> null
        }
        
        // The callback is cleared after one call, and the fallback flag and the capture path are
        // reset for the next request.
        uploadCallback?.invoke(result)
        uploadCallback = null
        usingFallback = false
        filePath = null
    }
    
    /**
     * Creates a camera intent for capturing photos
     */
    fun createCameraIntent(): Intent {
        // Each call replaces filePath and fileUri with a new target, so the last camera intent
        // built is the one onActivityResult checks.
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val result: Uri

        if (DeviceUtility.isAndroidNougatOrLater) {
            logger.debug("createCameraIntent start nougat")
            // On Nougat and later the capture goes to the app's own Pictures directory and is
            // shared through a FileProvider URI, since file URIs handed to other apps are refused
            // there; the authority is the package name plus ".navergame.provider".
            val pictureStorage = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            fileUri = null
            filePath = "${pictureStorage.absolutePath}${File.separator}${System.currentTimeMillis()}.jpg"
            result = FileProvider.getUriForFile(context!!, context!!.packageName + ".navergame.provider", File(filePath!!))
        } else {
            logger.debug("createCameraIntent start nougat")
            // Before Nougat the public DCIM directory is used when the storage permission is held,
            // otherwise the parent of the app's external files directory; either way photos go
            // into a browser-photos subdirectory created on demand.
            var pictureStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val hasDcimPermission = PermissionChecker.hasPermissions(
                context,
                PermissionRequest.STORAGE
            )
            if (!hasDcimPermission) {
                pictureStorage = context!!.getExternalFilesDir(null)?.parentFile
            }
            val browserPhotoDir = File("${pictureStorage.absolutePath}${File.separator}browser-photos")
            browserPhotoDir.mkdirs()

            fileUri = null
            filePath = "${browserPhotoDir.absolutePath}${File.separator}${System.currentTimeMillis()}.jpg"
            result = Uri.fromFile(File(filePath!!))
        }
        
        fileUri = result
        logger.debug("createCameraIntent end path=$result")
        
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, result)
        return cameraIntent
    }
    
    /**
     * Picks one photo for the write screen: asks for the camera permission, then opens the image
     * chooser (PermissionResultHandler).
     */
    fun uploadFile(callback: PhotoPickCallback) {
        PermissionChecker.requestPermission(context as Activity, PermissionRequest.CAMERA, PermissionResultHandler(this, callback))
    }

    /**
     * Opens the file chooser based on accept type
     */
    fun openChooser(
        acceptType: String?,
        uploadMsg: (Uri?) -> Unit
    ) {
        logger.debug("openChooser start")
        val accept = (if (acceptType == null || acceptType.trim().isEmpty()) "*/*" else acceptType)
            .split(";")
            .toTypedArray()[0]
        
        uploadCallback = uploadMsg
        
        val action = WebViewFileUploader.mimeActions[accept]
        if (action != null) {
            if (action == "selectImage") {
                logger.debug("selectImage start")
                // Without camera permission only a content picker for the type is opened, so no
                // capture is offered.
                val hasPermissions: Boolean = PermissionChecker.hasPermissions(context, PermissionRequest.CAMERA)
                if (!hasPermissions) {
                    val fragment: WebFileFragment = findLifecycleFragment()
                    fragment.fileUploader = this
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = accept
                    }
                    startActivityWithFragment(fragment, intent)
                    return
                }

                var intent = createCameraIntent()

                // CAPTURE_SOURCE is "filesystem", so this test passes and the camera intent
                // becomes an initial option inside a chooser whose main intent is the content
                // picker.
                if (CAPTURE_SOURCE != "camera") {
                    val chooser = Intent(Intent.ACTION_CHOOSER)
                    chooser.putExtra(Intent.EXTRA_TITLE, "Select File")
                    chooser.putExtra(Intent.EXTRA_INTENT, Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = accept
                    })
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(intent))
                    intent = chooser
                }
                val fragment = findLifecycleFragment()
                fragment.fileUploader = this
                startActivityWithFragment(fragment, intent)
                return
            }
            if (action == "selectVideo") {
                val hasPermissions = PermissionChecker.hasPermissions(context, PermissionRequest.CAMERA)
                if (!hasPermissions) {
                    val fragment = findLifecycleFragment()
                    fragment.fileUploader = this
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = accept
                    }
                    startActivityWithFragment(fragment, intent)
                    return
                }

                // The video capture intent carries no EXTRA_OUTPUT, so its result is read from the
                // result intent's data.
                var intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                if (CAPTURE_SOURCE != "camcorder") {
                    val chooser = Intent(Intent.ACTION_CHOOSER)
                    chooser.putExtra(Intent.EXTRA_TITLE, "Select File")
                    chooser.putExtra(Intent.EXTRA_INTENT, Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = accept
                    })
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(intent))
                    intent = chooser
                }
                val fragment = findLifecycleFragment()
                fragment.fileUploader = this
                startActivityWithFragment(fragment, intent)
                return
            }
        }

        launchFileChooser()
    }
    
    /**
     * Looks up the lifecycle fragment attached to the current activity
     */
    private fun findLifecycleFragment(): WebFileFragment {
        // Searches the framework fragment manager of ActivityHolder.activity, not context, for
        // "LIFECYCLE_FRAGMENT_TAG". The cast throws when no activity is held or no such fragment
        // is attached, so that fragment must be in place before any launch or result.
        var fragment: Fragment? = null
        if (ActivityHolder.activity?.fragmentManager != null) {
            val manager = ActivityHolder.activity?.fragmentManager
            fragment = manager!!.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG")
        }
        return fragment as WebFileFragment
    }
    
    /**
     * Attempts to start activity with uploader fragment
     */
    fun startActivityWithFragment(fragment: WebFileFragment?, intent: Intent) {
        logger.debug("startActivityWithFragment start")
        // If no app handles the intent, the activity retries with the generic chooser; if that
        // also fails, a toast is shown. Other exceptions are only printed. Both answer the
        // pending callback with null.
        try {
            // REQUEST_FILE_PICK is the code onActivityResult accepts; a launch from the fragment
            // delivers its result to the fragment.
            fragment!!.startActivityForResult(intent, REQUEST_FILE_PICK)
        } catch (e: ActivityNotFoundException) {
            try {
                // The fallback is started from context, which therefore must be an Activity.
                usingFallback = true
                (context as Activity?)!!.startActivityForResult(buildFileChooserIntent(), REQUEST_FILE_PICK)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(context, R.string.nng_no_file_chooser, Toast.LENGTH_LONG).show()
                uploadCallback?.invoke(null)
                uploadCallback = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            uploadCallback?.invoke(null)
            uploadCallback = null
        }
    }
    
    /**
     * Builds an intent for file chooser
     */
    fun buildFileChooserIntent(): Intent {
        // The generic content picker accepts any type and is either the chooser's main intent or,
        // without camera permission, the whole result.
        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentIntent.type = "*/*"

        val result: Intent

        val hasPermissions: Boolean = PermissionChecker.hasPermissions(context, PermissionRequest.CAMERA)
        if (hasPermissions) {
            // With camera permission, a photo capture and a video capture are offered beside the
            // content picker; building the photo capture resets filePath and fileUri through
            // createCameraIntent.
            result = Intent(Intent.ACTION_CHOOSER)
            result.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf<Parcelable>(createCameraIntent(), Intent(MediaStore.ACTION_VIDEO_CAPTURE))
            )
            result.putExtra(Intent.EXTRA_TITLE, "Select File")
        } else {
            // Without camera permission the content picker is returned on its own.
            if (!hasPermissions) return contentIntent
            result = Intent(Intent.ACTION_CHOOSER)
            result.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf<Parcelable>(createCameraIntent(), Intent(MediaStore.ACTION_VIDEO_CAPTURE))
            )
            result.putExtra(Intent.EXTRA_TITLE, "Select File")
        }

        result.putExtra(Intent.EXTRA_INTENT, contentIntent)
        return result
    }
    
    /**
     * Launches the file chooser
     */
    fun launchFileChooser() {
        // Used for every accept type without its own branch in openChooser; the chooser's photo
        // option writes to the filePath that buildFileChooserIntent has just set.
        val fragment: WebFileFragment = findLifecycleFragment()
        fragment.fileUploader = this
        val chooserIntent = buildFileChooserIntent()
        startActivityWithFragment(fragment, chooserIntent)
    }
    
    companion object {
        
        /**
         * Request code shared by every launch here and checked first in onActivityResult.
         */
        private const val REQUEST_FILE_PICK = 128
        
        // Capture source; the chooser is offered unless it names the capture app itself
        private const val CAPTURE_SOURCE = "filesystem"
        
        /**
         * Media scan callback for file uploads
         */
        class MediaScanCallback internal constructor(private val uploader: WebViewFileUploader) : 
            MediaScannerConnection.OnScanCompletedListener {
            // The request pending when the scan started; a later request is never answered here.
            private val request = uploader.uploadCallback
            override fun onScanCompleted(path: String?, uri: Uri?) {
                // Only a non-null scanned URI is forwarded, and only while the request it was
                // started for is still pending; onActivityResult answers that request as soon as the
                // scan starts, so no request gets a URI from here, and the callback is cleared after
                // that call.
                if (uri != null && uploader.uploadCallback === request) {
                    uploader.uploadCallback?.invoke(uri)
                    uploader.uploadCallback = null
                }
            }
        }
        
        /**
         * Mime type to action mapping
         */
        private val mimeActions = HashMap<String, String>().apply {
            // selectAll and selectAudio have no branch in openChooser, so these types, like
            // unmapped ones, use launchFileChooser.
            put("*/*", "selectAll")
            put("image/*", "selectImage")
            put("video/*", "selectVideo")
            put("audio/*", "selectAudio")
        }
    }
}
