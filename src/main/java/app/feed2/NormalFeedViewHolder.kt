/*
 * Shows one public feed entry as a list row and opens that entry when the row is tapped. The
 * constructor looks up each child view once and sets a click handler on the root. bind fills
 * title, nickname, date, counts, thumbnail, video marker and attachment count from a SimpleFeed,
 * and stores the feed id as the root's tag. A tap reads that tag back, starts the article-opening
 * actions through the held activity and sends a click log.
 */
package app.feed2

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.device.DateUtil
import app.image.ImageLoader
import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer
import app.log.LogEvent
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import core.SdkState
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.AuthorityRequestAction
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.WebViewCallAction
import com.navercorp.nng.android.sdk.api.entity.community.RepresentContentType
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed
import kotlin.jvm.internal.Ref

/**
 * 일반 게시물의 홀더
 */
class NormalFeedViewHolder(context: Context, itemView: ViewGroup) :
    FeedViewHolder(itemView) {

    lateinit var context: Context
    lateinit var rootView: ViewGroup
    lateinit var title: TextView // 제목
    lateinit var nick: TextView // 닉네임
    lateinit var createdAt: TextView // 생성 날짜
    lateinit var buffCount: TextView // 버프 갯수
    lateinit var commentCount: TextView // 댓글 갯수
    lateinit var thumbImage: ImageView // 썸네일 이미지
    lateinit var thumbOutline: View // 썸네일 외각선
    lateinit var attachCount: TextView // 첨부파일 갯수
    lateinit var attachVideo: View // 비디오 이미지 표시
    lateinit var bottomLine: View // 회색 구분라인

    /**
     * Every id must exist in the inflated row layout, because bind reads each lateinit field
     * without a check.
     */
    init {

        this.context = context
        rootView = itemView
        title = itemView.findViewById(R.id.nng_title_text)
        nick = itemView.findViewById(R.id.nng_nick_name)
        createdAt = itemView.findViewById(R.id.nng_create_at)
        buffCount = itemView.findViewById(R.id.nng_buff_count)
        commentCount = itemView.findViewById(R.id.nng_comment_count)
        thumbImage = itemView.findViewById(R.id.nng_image_thumb)
        thumbOutline = itemView.findViewById(R.id.nng_thumb_outline)
        attachCount = itemView.findViewById(R.id.nng_attach_count)
        attachVideo = itemView.findViewById(R.id.nng_attach_video)
        bottomLine = itemView.findViewById(R.id.nng_item_line_bottom)

        // 클릭 리스너를 설정한다.
        rootView.setOnClickListener { openFeedDetail(v = it) }
    }

    /**
     * openFeedDetail expects the tapped view's tag to be the Long feed id stored by bind; any
     * other tag makes the cast fail.
     */
    companion object {

        /**
         * 상세페이지 오픈
         */
        private inline fun NormalFeedViewHolder.openFeedDetail(v: View) {

            // 상세페이지로 이동
            val contentId = v.tag as Long
            // Navigation happens only while an activity is held; the click log below is sent in
            // either case.
            ActivityHolder.activity?.let {

                // 현재 액티비티를 다시 지정한다
                ActivityHolder.activity = it
                // One ObjectRef holding the view model instance is given to both actions, so they
                // share the same reference.
                val repository = Ref.ObjectRef<ArticleServiceViewModel>()
                repository.element = ArticleServiceViewModel.getInstance()
                val webViewCall = WebViewCallAction(
                    callRef = repository,
                    activity = it,
                    articleId = contentId,
                    isNewWindow = false
                )
                // The web view action is not invoked here; it is the callback of the authority
                // request, which is invoked at once.
                AuthorityRequestAction(
                    callRef = repository,
                    articleId = contentId,
                    activity = it,
                    callback = webViewCall
                ).invoke()
            }

            // 로그 전송
            val params = hashMapOf<String, Any?>().apply {
                this["lounge_id"] = SdkState.getLoungeInfo().loungeId
                this["feed_id"] = contentId
            }
            // Base parameters carry a fixed action, classifier and this event's scene id, extras
            // carry the lounge and feed ids, and the log goes out with the DIRECT type.
            val event = LogEvent.ARTICLE_LIST_DETAIL
            val log = JackpotLogBuffer()
            log.baseParams["action_id"] = "click"
            log.baseParams["scene_id"] = event.sceneId
            log.baseParams["classifier"] = "sdk_article_list_detail"
            log.extraParams.putAll(params)
            log.send(EventSendType.DIRECT)
        }
    }

    /**
     * 아이템 바인딩
     */
    override fun bind(feed: SimpleFeed?, isLast: Boolean) {

        // A null feed leaves every view as an earlier binding set it, since recycled holders keep
        // their last content.
        if (feed == null) return

        nick.text = Html.fromHtml(feed.user?.nickname)
        buffCount.text = feed.feed?.buff.toString()
        commentCount.text = feed.feed?.commentCount.toString()
        // Only the row the adapter flags as last hides its grey separator.
        bottomLine.visibility = if(isLast) View.GONE else View.VISIBLE

        feed.feed?.let { item ->

            rootView.tag = item.feedId.toLong()
            title.text = Html.fromHtml(item.title)
            // createdDate is read with the fixed 14-digit pattern yyyyMMddHHmmss, then rendered by
            // DateUtil's own format.
            createdAt.text = DateUtil.parse(item.createdDate, "yyyyMMddHHmmss").let { DateUtil.format(it) }

            // Each branch sets every attachment view's visibility, so a recycled row never keeps
            // the previous entry's thumbnail or markers.
            item.representContent?.let { representContent ->

                if(!representContent.imageUrl.isNullOrEmpty()) {

                    // 이미지가 있을 경우
                    thumbImage.visibility = View.VISIBLE

                    // 외곽선 뷰도 보이게 처리
                    thumbOutline.visibility = View.VISIBLE
                    ImageLoader.load(ActivityHolder.activity, representContent.imageUrl, thumbImage, false)

                } else {

                    // 첨부된 이미지가 없을 경우 이미지 뷰를 감춘다
                    thumbImage.visibility = View.GONE

                    // 외곽선 뷰도 감춘다
                    thumbOutline.visibility = View.GONE
                }

                // 컨텐츠 타입에 따라 동영상 표시
                when(representContent.contentType) {
                    RepresentContentType.VIDEO -> attachVideo.visibility = View.VISIBLE
                    else -> attachVideo.visibility = View.GONE
                }

                // A count of 0 or 1 hides the counter; a count of 3 shows the text 3.
                if (representContent.count <= 1) {

                    // 첨부파일 갯수를 감춘다
                    attachCount.visibility = View.GONE

                } else {

                    // 첨부파일 갯수 표시
                    attachCount.text = representContent.count.toString()
                    attachCount.visibility = View.VISIBLE
                }

            } ?: let {

                // 컨텐츠 없음
                thumbImage.visibility = View.GONE
                // With no represent content, the thumbnail, outline, counter and video marker are
                // all hidden.
                attachCount.visibility = View.GONE
                attachVideo.visibility = View.GONE
                thumbOutline.visibility = View.GONE
            }
        }
    }
}
