/*
 * Base holder for text rows: subclasses assign textWatcher and editText themselves and implement
 * bind to show an adapter item.
 */
package app.feed.write

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

abstract class TextViewHolder(feedWriteAdapter: FeedWriteAdapter, itemView: View): RecyclerView.ViewHolder(itemView) {

    var textWatcher: TextWatcher? = null
    var editText: EditText? = null

    abstract fun bind(item: Any?)
}
