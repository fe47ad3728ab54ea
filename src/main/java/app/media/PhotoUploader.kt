package app.media

import android.net.Uri
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.internal.s0_2
import java.io.FileNotFoundException
import k8.g0_2
import k8.j0_2

/**
 * Uploads photos to "me/photos" with the current access token.
 */
object PhotoUploader {
    /**
     * Uploads a photo and waits for the response.
     *
     * @param caption A caption to apply to the photo being uploaded; skipped when null or empty.
     * @param imageUri A URI to an image file or a URL to an image.
     * @param params A Bundle of optional parameters, to be included in the publish call.
     * @param callback A callback for when the request completes.
     * @throws FileNotFoundException if the image file can't be found
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadPhoto(
        caption: String?, imageUri: Uri, params: Bundle?, callback: GraphRequest.b_2?
    ): g0_2 {
        val request: GraphRequest
        // URIs passing either check go to the first branch; every other URI becomes a "url"
        // parameter.
        if (s0_2.c0(imageUri) || s0_2.Z(imageUri)) {
            request = GraphRequest.n.D(
                AccessToken.l.e(),
                "me/photos",
                imageUri,
                caption,
                params,
                callback
            )
        } else {
            // Any other URI is passed to the server as an image URL.
            val parameters: Bundle = Bundle()
            // The caller's params are copied first, so the "url" and "caption" keys set below
            // replace same-named entries.
            if (params != null) {
                parameters.putAll(params)
            }
            parameters.putString("url", imageUri.toString())
            // An empty caption is left out, not sent as an empty value.
            if (!caption.isNullOrEmpty()) {
                parameters.putString("caption", caption)
            }
            // The request is sent as POST with the merged bundle as its parameters.
            request = GraphRequest(
                AccessToken.l.e(), "me/photos", parameters, j0_2.POST, callback
            )
        }

        return request.l()
    }
}
