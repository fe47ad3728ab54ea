package app.feed.write

import android.view.View

/** Row for a content type the write screen does not show. */
class UnsupportedViewHolder(adapter: FeedWriteAdapter, itemView: View) : TextViewHolder(adapter, itemView) {
    override fun bind(item: Any?) {
    }
}
