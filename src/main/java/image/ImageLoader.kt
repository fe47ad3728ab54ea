package image

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.LinkedBlockingDeque

/**
 * Loads images (http(s) URLs or content/file URIs) into ImageViews on one worker thread, in order;
 * a request with queueFirst goes ahead of those waiting. A view shows the image of the last
 * request made for it.
 */
object ImageLoader {
    private val queue = LinkedBlockingDeque<Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        Thread { while (true) queue.take().run() }.apply { isDaemon = true; name = "ImageLoader" }.start()
    }

    fun addRequest(activity: Activity?, imageUrl: String?, view: ImageView, queueFirst: Boolean) =
        load(activity, imageUrl, view, queueFirst)

    fun load(context: Context?, imageUrl: String?, view: ImageView, queueFirst: Boolean) {
        if (context == null || imageUrl.isNullOrEmpty()) return
        val resolver = context.applicationContext.contentResolver
        view.tag = imageUrl
        val request = Runnable {
            val bitmap = try {
                val uri = Uri.parse(imageUrl)
                (if (uri.scheme == "http" || uri.scheme == "https") URL(imageUrl).openStream()
                else resolver.openInputStream(uri))?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                if (bitmap != null && view.tag == imageUrl) view.setImageBitmap(bitmap)
            }
        }
        if (queueFirst) queue.putFirst(request) else queue.put(request)
    }
}
