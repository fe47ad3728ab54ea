package app.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedPagerHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

/**
 * @Note: 피드 목록 어댑터
 */
class FeedListAdapter : RecyclerView.Adapter<FeedViewHolder>() {

    // 피드 목록 리스트
    val feeds = ArrayList<SimpleFeed>()

    // 페이저
    var pager: FeedPagerHolder? = null

    /**
     * @note: 피드 아이템 타입을 반환한다.
     * @return Int
     */
    override fun getItemViewType(position: Int): Int {

        // 비공개 회원인 경우
        return if (feeds[position].privateUserBlock) {

            // 비공개타입
            -1

        } else {

            // 일반타입
            0
        }
    }

    /**
     * @note: 얼마나 아이템을 가지고 있는지 체크하여 반환한다.
     * @return Int
     */
    override fun getItemCount(): Int {

        // 사이즈 반환
        return feeds.size
    }

    /**
     * @note: 비어있는 아이템을 생성한다.
     * @param parent Parent 뷰
     * @param viewType View 타입
     * @return ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {

        // View type -1 marks a privately blocked user and must match getItemViewType; any other
        // value inflates the normal item. Inflating with a null parent means the layout's root
        // layout params are not applied.
        val holder = when (viewType) {
            -1 -> {

                // 비공개 회원인 경우
                LayoutInflater.from(parent.context).inflate(R.layout.nng_item_feed_private, null, false)
                    .let { BlockedFeedViewHolder(parent.context, it as ViewGroup) }
            }
            else -> {

                // 일반 아이템인 경우
                LayoutInflater.from(parent.context).inflate(R.layout.nng_item_feed, null, false)
                    .let { NormalFeedViewHolder(parent.context, it as ViewGroup) }
            }
        }

        return holder
    }

    /**
     * @note: 아이템을 채운다.
     */
    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {

        // Skips positions past the end of feeds.
        if (position >= feeds.size) return

        // Binding the last item requests the next page unless paging has finished, so scrolling to
        // the end keeps loading pages.
        val isLast = (position == feeds.size - 1)
        holder.bind(feeds[position], isLast)
        if (isLast) {
            // 다음 페이지 요청
            pager?.let {
                if (!it.feedPager.pagingFinished) {
                    val feedPager = it.feedPager
                    feedPager.loadArticles(feedPager.boardId, false)
                }
            }
        }
    }
}
