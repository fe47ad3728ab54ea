/*
 * Adds a picked photo to the adapter's photo list, capped by replacing index 3 when four are
 * present; a null uri does nothing.
 */
package app.feed.write

import android.net.Uri
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent

class PhotoPickCallback(val host: FeedWriteFragment) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        uri?.let {
            // With four photos already present, the last one is replaced
            host.adapter?.run {
                if (photos.size == 4)  {
                    host.adapter?.photos?.removeAt(3)
                }
            }
            host.adapter?.photos?.add(PhotoUriContent(it))
            // A full refresh, since no row-level change is reported.
            host.adapter?.notifyDataSetChanged()
        }
    }
}
