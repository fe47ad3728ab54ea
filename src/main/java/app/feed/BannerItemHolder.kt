/*
 * Binds one banner entry to its item view. A click logs the event when the adapter has a response
 * and then runs the item's landing, and the image load is queued ahead of other loads.
 */
package app.feed

import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import image.ImageLoader
import widget.BannerItemView

internal class BannerItemHolder(
    private val adapter: BannerAdapter,
    itemView: BannerItemView
): BannerBaseViewHolder(itemView) {

    override fun bind(item: BannerEntry) {

        itemView.setOnClickListener {

            // Without a response on the adapter, only the click log is skipped; the landing below
            // still runs.
            adapter.bannerResponse?.also { bannerResponse: BannerResponse ->
                val bannerIndex = BannerUtils.indexOfItem(bannerResponse = bannerResponse, clickedItem = item.item)
                val clickedItem = item.item

                val templateType = bannerResponse.templateType.getJackpotStr().uppercase()

                BannerUtils.sendClickEvent(clickedItem = clickedItem, bannerIndex = bannerIndex, templateType = templateType)
            }

            BannerUtils.handleLandingClick(clickedItem = item.item)
        }

        ImageLoader.addRequest(
            activity = ActivityHolder.activity,
            imageUrl = item.item.imageUrl,
            view = itemView as BannerItemView,
            queueFirst = true
        )
    }
}
