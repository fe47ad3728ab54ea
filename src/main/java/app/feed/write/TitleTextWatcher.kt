package app.feed.write

import android.text.Editable
import android.text.TextWatcher

/** Keeps the title row's TitleContent in step with its field and rechecks the done button. */
class TitleTextWatcher(val holder: TitleViewHolder, val host: FeedWriteFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        holder.titleContent?.text = s?.toString()
        host.dataChangedObserver.onChanged()
    }
}
