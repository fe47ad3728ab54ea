/*
 * Presents three content lists, headers, photos and footers, as one list for a RecyclerView, in
 * that order. Positions are mapped into whichever list holds them, the content's class picks the
 * view type, and the type picks the layout and holder that binds it. Callers may edit photos
 * directly and then refresh; the remove methods instead translate a list index into an adapter
 * position so only that row is animated out.
 */
package app.feed.write

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.content.BoardContent
import app.feed.content.TitleContent
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.api.entity.community.TextContent

class FeedWriteAdapter(val host: FeedWriteFragment, layoutManager: LinearLayoutManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val headers = ArrayList<Content>()
    /**
     * Mutable and replaceable; callbacks add to it and then call notifyDataSetChanged themselves.
     */
    var photos = mutableListOf<Content>()
    val footers = ArrayList<Content>()

    fun totalCount(): Int {
        return headers.size + photos.size + footers.size
    }

    /**
     * Example with 1 header, 2 photos, 1 footer: position 2 gives photos[1], position 3 gives
     * footers[0]; anything past the end yields null.
     */
    fun getItemAt(position: Int): Any? {
        if (position >= 0 && position <= headers.size + photos.size + footers. size) {
            if (headers.size > position) {
                return headers[position]
            }
            // Offset of the position into the photos list.
            val headerCount = position - headers.size
            if (photos.size > headerCount) {
                return photos[headerCount] as Any
            }
            val photosCount = position - headers.size - photos.size
            if (footers.size > photosCount) {
                return footers[photosCount]
            }
        }
        return null
    }

    fun removePhoto(content: Content) {
        val index = photos.indexOf(content)
        if (index != -1) {
            photos.removeAt(index)
            // Adapter position is the index shifted past the headers, e.g. photo 2 behind one
            // header is row 3.
            notifyItemRemoved(headers.size + index)
        }
    }

    fun removeFooter(content: Content) {
        val index = footers.indexOf(content)
        if (index != -1) {
            footers.removeAt(index)
            notifyItemRemoved(headers.size + photos.size + index)
        }
    }

    fun removeHeader(content: Content) {
        val index = headers.indexOf(content)
        if (index != -1) {
            headers.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int {
        return totalCount()
    }

    override fun getItemViewType(position: Int): Int {
        val content = getItemAt(position)
        // The first matching branch wins; null or any other class falls back to the unsupported
        // type.
        return when (content) {
            is BoardContent -> host.TYPE_BOARD
            is TitleContent -> host.TYPE_TITLE
            is TextContent -> host.TYPE_BODY
            is PhotoUriContent -> host.TYPE_UPLOAD_PHOTO
            else -> host.TYPE_NOT_SUPPORT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must derive from TextViewHolder, or this cast throws.
        val h = holder as TextViewHolder
        val content = getItemAt(position)
        h.bind(content)
    }

    /**
     * Each type inflates its own layout; unknown types get the unsupported layout rather than
     * failing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            host.TYPE_BOARD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_write_select_board, parent, false)
                return BoardViewHolder(this, view)
            }
            host.TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_write_title, parent, false)
                return TitleViewHolder(this, view)
            }
            host.TYPE_BODY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_write_body, parent, false)
                return TextContentViewHolder(this, view)
            }
            host.TYPE_UPLOAD_PHOTO -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_write_upload_photo, parent, false)
                return PhotoViewHolder(this, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_write_not_support, parent, false)
                return UnsupportedViewHolder(this, view)
            }
        }
    }
}
