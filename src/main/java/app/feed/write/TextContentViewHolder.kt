/*
 * Shows one text block in the feed writing list. Construction attaches a ContentTextWatcher to the
 * body EditText, and bind fills that field from a TextContent item.
 */
package app.feed.write

import android.view.View
import com.navercorp.nng.android.sdk.api.entity.community.Content
import com.navercorp.nng.android.sdk.api.entity.community.TextContent
import com.navercorp.nng.android.sdk.R

class TextContentViewHolder(feedWriteAdapter: FeedWriteAdapter, itemView: View) : TextViewHolder(feedWriteAdapter, itemView) {

    var textContent: TextContent? = null

    init {
        textWatcher = ContentTextWatcher(this, feedWriteAdapter.host)
        editText = itemView.findViewById(R.id.write_body_edit)

        editText?.run {
            addTextChangedListener(textWatcher)
        }
    }

    override fun bind(item: Any?) {
        // A non-TextContent item throws ClassCastException. Because the watcher is attached in
        // init, setText fires it on every bind.
        val content = item as Content
        textContent = content as TextContent
        editText?.setText(textContent?.text)
    }
}
