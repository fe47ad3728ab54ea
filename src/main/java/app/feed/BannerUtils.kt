/*
 * Holds the banner click handling shared by the fragment and the item holder: finding a clicked
 * item's position, sending the click log, and opening the item's landing. Callers compute the
 * index first, log with it, and then call handleLandingClick, which picks a feed web view, a menu
 * popup or an in-game scheme by landing type.
 */
package app.feed

import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.AuthorityRequestAction
import com.navercorp.nng.android.sdk.ShowPopupAction
import com.navercorp.nng.android.sdk.WebViewCallAction
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.runOnMainThread
import kotlin.jvm.internal.Ref
import app.log.LogEvent
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import core.SdkState

object BannerUtils {

    /**
     * The item's position in its own group: a match at a group's third item gives 2. An item in
     * no group yields the last group's size.
     */
    fun indexOfItem(bannerResponse: BannerResponse, clickedItem: BannerItem): Int {
        var bannerIndex = 0
        bannerResponse.bannerGroups.forEach { bannerGroup: BannerGroup ->
            // the position is counted again from zero for every group
            bannerIndex = 0
            for (item in bannerGroup.bannerItems) {
                // Items are compared with equals, so the first equal item wins. Example: with
                // groups [[a, b], [c, d, e]], a click on d returns 1, an unmatched item returns 3,
                // and a response with no groups returns 0.
                if (item == clickedItem) {
                    return bannerIndex
                }
                ++bannerIndex
            }
        }

        return bannerIndex
    }

    fun handleLandingClick(clickedItem: BannerItem) {

        when (clickedItem.landingType) {
            BannerGroup.TypeLanding.FEED -> {
                // Feed and menu landings throw here when no activity is held.
                val activity = ActivityHolder.activity!!
                val feedId = clickedItem.feedId

                ActivityHolder.activity = activity

                // The view model is wrapped in one reference, which is shared by the authority
                // request and by the web-view action passed to it as its callback.
                val feedRepository = Ref.ObjectRef<ArticleServiceViewModel>()
                feedRepository.element = ArticleServiceViewModel.getInstance()

                val webViewCall = WebViewCallAction(feedRepository, activity, feedId, false)

                AuthorityRequestAction(
                    callRef = feedRepository,
                    articleId = feedId,
                    activity = activity,
                    callback = webViewCall
                ).invoke()
            }

            BannerGroup.TypeLanding.MENU -> {
                val activity = ActivityHolder.activity!!
                // A missing board id opens the popup with 0, the same value that the click log
                // records.
                val loungeMenuId = clickedItem.boardId ?: 0

                ActivityHolder.activity = activity

                runOnMainThread(
                    ShowPopupAction(
                        activity = activity,
                        messageId = loungeMenuId
                    )
                )
            }

            BannerGroup.TypeLanding.SCHEME -> {
                // Nothing happens when the item has no scheme or when no load listener is set.
                clickedItem.aosScheme?.let { scheme ->
                    ActivityHolder.sdkLoadListener?.onCallInGameMenuCode(scheme)
                }
            }

            else -> {}
        }
    }


    fun sendClickEvent(clickedItem: BannerItem, bannerIndex: Int, templateType: String) {
        // Common keys are gathered first, then one key is added by landing type; a scheme landing
        // without a scheme adds none.
        val extras = HashMap<String, Any>()

        val loungeId = SdkState.getLoungeInfo().loungeId

        extras["lounge_id"] = loungeId
        extras["template_type"] = templateType
        extras["banner_index"] = bannerIndex

        when (clickedItem.landingType) {
            BannerGroup.TypeLanding.FEED -> {
                extras["feed_id"] = clickedItem.feedId
            }

            BannerGroup.TypeLanding.MENU -> {
                extras["board_id"] = clickedItem.boardId ?: 0
            }

            BannerGroup.TypeLanding.SCHEME -> {
                clickedItem.aosScheme?.let { scheme ->
                    extras["in_game_menu_code"] = scheme
                }
            }

            else -> {

            }
        }

        val logEvent = LogEvent.HOME_BANNER

        // A new buffer is filled for each click and flushed with the DIRECT send type.
        JackpotLogBuffer().apply {
            fields["action_id"] = "click"
            fields["scene_id"] = logEvent.sceneId
            fields["classifier"] = "sdk_home_banner_click"

            this.extras.putAll(extras)

            flush(type = EventSendType.DIRECT)
        }
    }

}
