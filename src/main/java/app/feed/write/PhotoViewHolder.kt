/*
 * Shows one picked photo with a tap-to-toggle selection overlay and a remove button that takes the
 * content out of the adapter through its remove methods and then hides the overlay.
 */
package app.feed.write

import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.image.ImageLoader
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent

class PhotoViewHolder(adapter: FeedWriteAdapter, itemView: View) : TextViewHolder(adapter, itemView) {
    val photoView : ImageView
    val selectedView : View
    // The photo this holder last showed; the selection overlay belongs to it.
    private var boundPhoto : Uri? = null
    init {
        photoView = itemView.findViewById(R.id.item_feed_write_photo_iv)
        val removeButton : View = itemView.findViewById(R.id.remove_photo)
        selectedView = itemView.findViewById(R.id.item_feed_write_selected)
        // Clicks reach companion functions with this holder passed in, so those functions keep no
        // state of their own.
        photoView.setOnClickListener { view ->
            toggleSelected(this, view)
        }
        val host = adapter.host
        removeButton.setOnClickListener { view ->
            removePhoto(host, this, view)
        }
    }
    override fun bind(item: Any?) {
        val content = item as Content
        // Non-photo content is ignored, leaving the previous image and overlay in place.
        if (content is PhotoUriContent) {
            // Example: a holder recycled from photo A to photo B hides the overlay; rebinding A
            // after a refresh keeps it.
            if (content.photoUri != boundPhoto) selectedView.visibility = View.GONE
            boundPhoto = content.photoUri
            ImageLoader.load(ActivityHolder.activity, content.photoUri.toString(), photoView, false)
        }
    }

    companion object {
        /**
         * Selection exists only as view visibility. bind resets it when the holder shows another
         * photo, so only a rebind of the same photo keeps its overlay state.
         */
        fun toggleSelected(holder: PhotoViewHolder, view: View) {
            if (holder.selectedView.visibility == View.VISIBLE) {
                holder.selectedView.visibility = View.GONE
            }
            else {
                holder.selectedView.visibility = View.VISIBLE
            }
        }
        fun removePhoto(host: FeedWriteFragment, holder: PhotoViewHolder, view: View) {
            // Without an adapter there is nothing to remove from.
            if (host.adapter == null) {
                return
            }
            val type = host.adapter!!.getItemViewType(host.TYPE_UPLOAD_PHOTO)
            if (type == host.TYPE_UPLOAD_PHOTO) {
                host.adapter?.also { adapter ->
                    host.adapter?.let { adapt ->
                        adapt.photos[host.TYPE_UPLOAD_PHOTO]
                    }!!.also {
                        // Each remove finds the content by indexOf and does nothing on -1, so only
                        // the list that holds it shrinks and reports one removed row.
                        adapter.removeHeader(it)
                        adapter.removePhoto(it)
                        adapter.removeFooter(it)
                    }
                }
                // Hides the overlay immediately rather than waiting for the next bind.
                holder.selectedView.visibility = View.GONE
            }
        }
    }
}
