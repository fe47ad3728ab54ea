package app.feed2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

/**
 * 뷰홀더
 */
abstract class FeedViewHolder(itemView: ViewGroup) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * 아이템 바인딩
     */
    open fun bind(feed: SimpleFeed?, isLast: Boolean) {
    }
}
