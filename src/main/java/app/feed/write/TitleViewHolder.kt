/*
 * Edits the post title: one watcher is attached in init so rebinds never stack listeners, and bind
 * loads the TitleContent text.
 */
package app.feed.write

import android.view.View
import android.widget.EditText
import app.feed.content.TitleContent
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Content

class TitleViewHolder(adapter: FeedWriteAdapter, itemView: View) : TextViewHolder(adapter, itemView) {
    var titleContent : TitleContent? = null
        init {
            textWatcher = TitleTextWatcher(this, adapter.host)
            editText = itemView.findViewById<EditText>(R.id.write_title_edit)
            editText?.addTextChangedListener(textWatcher)
    }

    override fun bind(item: Any?) {
        val content = item as Content
        titleContent = content as TitleContent
        // setText also fires the attached watcher, so titleContent is updated first.
        editText?.setText(titleContent!!.text)
    }
}
