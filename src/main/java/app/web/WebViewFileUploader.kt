/*
 * Connects a WebView's file-input requests to Android pick, capture and chooser activities, and
 * returns the chosen or captured item's URI through the callback the WebView supplied.
 * onShowFileChooser and uploadFile pick an accept type and a capture mode. Before Nougat,
 * uploadFile asks for a permission first. From Nougat on, it goes straight to startFileChooser,
 * which maps the MIME type to an intent and registers this object with the lifecycle
 * WebFileFragment. Every launch uses request code 128. onActivityResult then resolves the result
 * from the recorded camera file or the returned intent data. The callbacks, capturePath and
 * usingFallbackIntent are shared state, and that method resets them.
 */
package app.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.core.content.FileProvider
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.findLifecycleFragment
import app.device.ActivityResultHandler
import app.device.DeviceUtility
import app.device.PermissionChecker
import app.device.PermissionRequest
import java.io.File
import java.util.HashMap
import logging.LogInitializer
import app.navigation.WebFileFragment

/**
 * The activity doubles as the Context, and several methods apply !! or an Activity cast to it, so
 * those paths require a non-null Activity.
 */
class WebViewFileUploader(activity: Activity?) : ActivityResultHandler {
    /**
     * Absolute path of the JPEG the camera was told to write to. It is set by createCameraIntent
     * and by startFileChooser's pre-Nougat branch, and read and cleared in onActivityResult.
     */
    var capturePath: String? = null
    /**
     * True while a capture chooser launched by the Activity itself is pending after the fragment's
     * launch failed. onActivityResult then delivers null whatever the outcome.
     */
    var usingFallbackIntent = false
    val context: Context? = activity
    
    /**
     * Multi-URI callback from onShowFileChooser. onActivityResult answers it only when
     * uploadCallback is null.
     */
    var uploadsCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Single-URI callback. It takes priority over uploadsCallback when both are set.
     */
    var uploadCallback: ValueCallback<Uri>? = null
    val logger = LogInitializer.create("WebViewFileUploader")

    /**
     * The fragment's uploader is dropped before the request code is checked, so it is cleared even
     * for unrelated results. The cast throws if the lifecycle fragment is not a WebFileFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (findLifecycleFragment() as WebFileFragment).fileUploader = null
        // 128 is the only request code that startActivityWithFragment uses.
        if (requestCode != 128) {
            return
        }
        // Results are chosen in order: cancelled gives null, fallback launch gives null, no
        // recorded capture path gives the intent's data URI, and a recorded path gives the file's
        // URI if the file exists, else the data URI.
        val result = when {
            resultCode != Activity.RESULT_OK -> null
            usingFallbackIntent -> null
            capturePath.isNullOrEmpty() -> data?.data
            else -> {
                val captureFile = File(capturePath!!)
                // The file may be missing, for example when the user chose the chooser's
                // content-picker entry instead of the camera, or when a video or audio app ran
                // after startFileChooser recorded a path before Nougat. In that case the returned
                // data URI is used instead.
                if (captureFile.exists()) {
                    val uri = Uri.fromFile(captureFile)
                    val mediaScanner = MediaScanListener()
                    val file = File(capturePath!!)
                    if (file.exists()) {
                        val contentUri = Uri.fromFile(file)

                        // Passing null MIME types lets the media scanner infer the type from the
                        // .jpg extension, so the new photo appears in galleries.
                        MediaScannerConnection.scanFile(
                                context!!,
                                arrayOf(contentUri.path),
                                null,
                                mediaScanner
                        )
                    }
                    uri
                } else {
                    data?.data
                }
            }
        }
        // Each callback is nulled after use, so this method answers a request at most once.
        if (uploadCallback != null) {
            uploadCallback?.onReceiveValue(result)
            uploadCallback = null
        } else if (uploadsCallback != null) {
            // The single URI is wrapped in a one-element array. A null result is passed as null,
            // which WebView treats as a cancelled choice.
            uploadsCallback?.onReceiveValue(if (result != null) arrayOf(result) else null)
            uploadsCallback = null
        }
        // Both are reset so the next request does not reuse a stale path or fallback flag.
        usingFallbackIntent = false
        capturePath = null
    }

    /**
     * Builds an image-capture intent whose EXTRA_OUTPUT points at a new timestamped JPEG, and
     * records that file's path in capturePath as a side effect.
     */
    fun createCameraIntent(): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var imageStorageDir: File?
        var imageUri: Uri?
        if (DeviceUtility.isAndroidNougatOrLater) {
            logger.log("createCameraIntent start nougat")
            imageStorageDir = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            var sharedDirFull = imageStorageDir!!.absolutePath + File.separator
            // The name comes from the current milliseconds, so a clock value of 12345 gives
            // <dir>/12345.jpg.
            sharedDirFull += System.currentTimeMillis().toString() + ".jpg"
            capturePath = sharedDirFull
            val captureFile = File(capturePath)

            // getUriForFile throws IllegalArgumentException if the file is not under a path
            // configured for this authority.
            imageUri = FileProvider.getUriForFile(context!!, "${context!!.packageName}.navergame.provider", captureFile)
        } else {
            logger.log("createCameraIntent start nougat")
            imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (!PermissionChecker.hasPermissions(context, PermissionRequest.STORAGE)) {
                // Without storage permission, the parent of the app's external files directory is
                // used instead, for example …/Android/data/<package> rather than …/files.
                imageStorageDir = context!!.getExternalFilesDir(null);
                imageStorageDir = imageStorageDir?.parentFile
            }
            var browserPhoto = File(imageStorageDir!!.absolutePath + File.separator + "browser-photos")
            // The mkdirs result is ignored. A folder that already exists is fine.
            browserPhoto.mkdirs()
            var sharedDirFull = browserPhoto.absolutePath + File.separator
            sharedDirFull += System.currentTimeMillis().toString() + ".jpg"
            capturePath = sharedDirFull
            val captureFile = File(capturePath)
            imageUri = Uri.fromFile(captureFile)
        }
        logger.log("createCameraIntent end path=${imageUri}")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        return intent
    }

    fun createGetContentIntent(accept: String): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = accept
        return intent
    }

    /**
     * The given intents become extra entries beside the chooser's main EXTRA_INTENT. Every caller
     * here adds that main intent afterwards.
     */
    fun createChooserIntent(vararg intents: Intent): Intent {
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
        chooser.putExtra(Intent.EXTRA_TITLE, "Select File")
        return chooser
    }

    fun onShowFileChooser(uploadFile: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
        logger.log("onShowFileChooser")
        uploadsCallback = uploadFile
        if (fileChooserParams != null) {
            if (fileChooserParams.isCaptureEnabled) {
                var acceptType = "*/*";
                val acceptTypes = fileChooserParams.acceptTypes
                if (acceptTypes != null && acceptTypes.isNotEmpty()) {
                    acceptType = acceptTypes.get(0)
                }
                // Maps the type prefix to a capture mode: video/mp4 gives camcorder, and
                // application/pdf gives filesystem.
                val capture = if (acceptType.startsWith("image")) "camera"
                else if (acceptType.startsWith("video")) "camcorder"
                else if (acceptType.startsWith("audio")) "microphone"
                else "filesystem"
                uploadFile(null, acceptType, capture)
            } else {
                var acceptType = "*/*";
                val acceptTypes = fileChooserParams.acceptTypes
                if (acceptTypes != null && acceptTypes.isNotEmpty()) {
                    acceptType = acceptTypes.get(0)
                }
                uploadFile(null, acceptType, null)
            }
        }
    }

    /**
     * Resolves the accept string and capture mode to an intent and launches it through the
     * fragment. imageUri is only attached in the branch where both arguments are null.
     */
    fun startFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        var type = acceptType;
        var captureType = capture;
        var imageStorageDir: File?
        val imageUri: Uri?
        if (DeviceUtility.isAndroidNougatOrLater) {
            logger.log("createCameraIntent start nougat")
            imageStorageDir = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            var sharedDirFull = imageStorageDir!!.absolutePath + File.separator
            sharedDirFull += System.currentTimeMillis().toString() + ".jpg"
            val captureFile = File(sharedDirFull)
            imageUri = FileProvider.getUriForFile(context!!, "${context!!.packageName}.navergame.provider", captureFile)
        } else {
            logger.log("createCameraIntent start nougat")
            imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (!PermissionChecker.hasPermissions(context, PermissionRequest.STORAGE)) {
                imageStorageDir = context!!.getExternalFilesDir(null);
                imageStorageDir = imageStorageDir?.parentFile
            }
            var browserPhoto = File(imageStorageDir!!.absolutePath + File.separator + "browser-photos")
            browserPhoto.mkdirs()
            var sharedDirFull = browserPhoto.absolutePath + File.separator
            sharedDirFull += System.currentTimeMillis().toString() + ".jpg"
            capturePath = sharedDirFull
            val captureFile = File(capturePath)
            imageUri = Uri.fromFile(captureFile)
        }
        // With neither an accept type nor a capture mode, an image picker is shown and the result
        // goes to the single-URI callback.
        if (type == null && captureType == null) {
            this.uploadCallback = uploadMsg
            val fileFragment = findLifecycleFragment() as WebFileFragment
            fileFragment.setFileUploader(this)
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityWithFragment(fileFragment, intent)

        } else {
            if (type == null) {
                type = "*/*"
            } else {
                // a blank accept type falls back to any type
                if (type.trim { it <= ' ' }.isEmpty()) {
                    type = "*/*"
                }
            }

            val params = type.split(";").toTypedArray()
            type = params[0]
            // A null or empty capture mode is treated as filesystem.
            if (captureType == null || !(captureType.isNotEmpty())) {
                captureType = "filesystem"
            }
            if (captureType == "filesystem") {
                for (item in params) {
                    val kv = item.split("=").toTypedArray()
                    if (kv.size == 2) {
                        if ("capture" == kv[0]) {
                            captureType = kv[1]
                        }
                    }
                }
            }

            // When called from onShowFileChooser this is null, so onActivityResult falls through
            // to uploadsCallback.
            uploadCallback = uploadMsg

            val action = mimeActions[type]
            if (action != null) {
                when (action) {
                    "selectImage" -> {
                        logger.log("selectImage start")
                        // Without camera permission, only a content picker filtered by the type is
                        // offered.
                        if (!PermissionChecker.hasPermissions(context, PermissionRequest.CAMERA)) {
                            val fileChooseFragment = findLifecycleFragment() as WebFileFragment
                            fileChooseFragment.setFileUploader(this)
                            startActivityWithFragment(fileChooseFragment, createGetContentIntent(type))
                            return
                        }

                        var cameraIntent = createCameraIntent()
                        // Mode camera opens the camera directly. Any other mode wraps it in a
                        // chooser whose main entry is the content picker.
                        if (captureType != "camera") {
                            val chooserIntent = createChooserIntent(cameraIntent)
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent(type))
                            cameraIntent = chooserIntent
                        }
                        val fileChooseFragment = findLifecycleFragment() as WebFileFragment
                        fileChooseFragment.setFileUploader(this)
                        startActivityWithFragment(fileChooseFragment, cameraIntent)
                        return
                    }
                    "selectVideo" -> {
                        if (!PermissionChecker.hasPermissions(context, PermissionRequest.CAMERA)) {
                            val fileChooseFragment = findLifecycleFragment() as WebFileFragment
                            fileChooseFragment.setFileUploader(this)
                            startActivityWithFragment(fileChooseFragment, createGetContentIntent(type))
                            return
                        }

                        // No EXTRA_OUTPUT is set, so the video's URI comes back in the result
                        // intent's data.
                        var camcorderIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        if (captureType != "camcorder") {
                            val chooserIntent = createChooserIntent(camcorderIntent)
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent(type))
                            camcorderIntent = chooserIntent
                        }
                        val fileChooseFragment = findLifecycleFragment() as WebFileFragment
                        fileChooseFragment.setFileUploader(this)
                        startActivityWithFragment(fileChooseFragment, camcorderIntent)
                        return
                    }
                    "selectAudio" -> {
                        // Unlike image and video, no permission is checked before offering the
                        // sound recorder.
                        var microphoneIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                        if (captureType != "microphone") {
                            val chooserIntent = createChooserIntent(microphoneIntent)
                            chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent(type))
                            microphoneIntent = chooserIntent
                        }
                        val fileChooseFragment = findLifecycleFragment() as WebFileFragment
                        fileChooseFragment.setFileUploader(this)
                        startActivityWithFragment(fileChooseFragment, microphoneIntent)
                        return
                    }
                }
            }

            // Reached for selectAll and for types with no entry in mimeActions.
            launchDefaultChooser()
        }
    }

    /**
     * Launches with code 128 from the fragment. If no activity handles the intent, the Activity
     * launches the capture chooser instead, and a toast appears if that fails too. A null fragment
     * raises NullPointerException, which the generic catch prints.
     */
    fun startActivityWithFragment(fileFragment: WebFileFragment?, intent: Intent) {
        logger.log("startActivityWithFragment start")
        try {
            fileFragment!!.startActivityForResult(
                    intent,
                    128
            )
        } catch (e: android.content.ActivityNotFoundException) {
            try {
                // The flag is set before launching, so onActivityResult delivers null for whatever
                // this fallback chooser returns.
                usingFallbackIntent = true
                (context as Activity?)!!.startActivityForResult(
                        createCaptureChooserIntent(),
                        128
                )
            } catch (e: android.content.ActivityNotFoundException) {
                Toast.makeText(
                        context,
                        R.string.ERROR_NO_ACTIVITY,
                        Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Permissions decide the choices: camera only offers photo and video, microphone only offers
     * audio, both offer all three, and neither returns a bare content picker with no chooser.
     * createCameraIntent also sets capturePath here.
     */
    fun createCaptureChooserIntent(): Intent {
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        getContentIntent.type = "*/*"

        val hasCamera = PermissionChecker.hasPermissions(context, PermissionRequest.CAMERA)
        val hasMicrophone = PermissionChecker.hasPermissions(context, PermissionRequest.MIC)
        val chooserIntent = when {
            hasCamera && !hasMicrophone ->
                createChooserIntent(createCameraIntent(),
                        Intent(MediaStore.ACTION_VIDEO_CAPTURE))
            !hasCamera && hasMicrophone ->
                createChooserIntent(
                        Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION))
            hasCamera && hasMicrophone -> {
                createChooserIntent(
                        createCameraIntent(),
                        Intent(MediaStore.ACTION_VIDEO_CAPTURE),
                        Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                )
            }
            else -> return createGetContentIntent("*/*")
        }
        chooserIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent)
        return chooserIntent
    }


    fun requestCameraPermission(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        // Asks for the camera permission; a refusal answers only the multi-file callback, with null.
        PermissionChecker.requestPermission(context as Activity, PermissionRequest.CAMERA, ChooserResultCallback(this, uploadMsg, acceptType, capture))
    }

    /**
     * Registers this uploader with the fragment before launching the permission-based chooser.
     */
    fun launchDefaultChooser() {
        val fileFragment = findLifecycleFragment() as WebFileFragment
        fileFragment.setFileUploader(this)
        startActivityWithFragment(fileFragment, createCaptureChooserIntent())
    }


    fun uploadFile(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        logger.log("uploadFile start")
        val activity = context as Activity
        if (DeviceUtility.isAndroidNougatOrLater) {
            startFileChooser(uploadMsg, acceptType, capture)
            return
        }
        if (!acceptType.isNullOrEmpty()) {
            when {
                acceptType == "audio/*" ||
                        capture != null && capture == "microphone"
                -> {
                    PermissionChecker.requestPermission(activity, PermissionRequest.MIC, ChooserResultCallback(this, uploadMsg, acceptType, capture))
                    return
                }
                acceptType == "video/*" ||
                        acceptType == "image/*" ||
                        capture != null && (capture == "camera" || capture == "camcorder")
                -> {
                    PermissionChecker.requestPermission(activity, PermissionRequest.CAMERA, ChooserResultCallback(this, uploadMsg, acceptType, capture))
                    return
                }
                acceptType == "*/*" ->
                {

                }
            }
        }
        // Also reached for null, empty or unlisted types such as image/png with no capture mode.
        requestCameraPermission(uploadMsg, acceptType, capture)
    }

    companion object {
        /**
         * Keys must match the accept type exactly. Only the image, video and audio actions have
         * branches in startFileChooser.
         */
        val mimeActions = HashMap<String, String>().apply {
            put("*/*", "selectAll")
            put("image/*", "selectImage")
            put("video/*", "selectVideo")
            put("audio/*", "selectAudio")
        }

        /**
         * Only the multi-URI callback is answered with null. Neither callback field is cleared
         * here.
         */
        fun cancelUpload(uploader: WebViewFileUploader) {
            uploader.uploadsCallback?.onReceiveValue(null);
        }
    }
}
