package app.feed2

import android.content.Context
import android.view.ViewGroup

/**
 * 비공개 계정의 뷰홀더
 */
class BlockedFeedViewHolder(context: Context, itemView: ViewGroup) :
    FeedViewHolder(itemView)
