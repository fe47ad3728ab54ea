/*
 * Binds one banner entry to the image inside the frame the adapter built. bind installs a click
 * listener and loads the image through the current activity. A click sends a click event only
 * while the adapter holds a response, and it handles the landing in every case.
 */
package app.feed

import android.view.View
import android.widget.ImageView
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.ui.custom.AspectRatioFrameLayout
import image.ImageLoader
import java.util.Locale

class BannerViewHolder(
    val adapter: BannerAdapter,
    itemView: AspectRatioFrameLayout,
    val imageView: ImageView
) : BannerBaseViewHolder(itemView) {

    private fun onItemClick(entry: BannerEntry, v: View) {
        adapter.bannerResponse?.let {
            val index: Int = BannerUtils.indexOfItem(it, entry.item)
            // The index of the item within the response and the upper-cased template string both
            // go into the click event.
            val type: String = it.templateType.getJackpotStr().uppercase(Locale.getDefault())
            BannerUtils.sendClickEvent(entry.item, index, type)
        }
        BannerUtils.handleLandingClick(entry.item)
    }

    override fun bind(entry: BannerEntry) {
        imageView.setOnClickListener { onItemClick(entry, it) }

        ActivityHolder.activity?.let {
            // With no activity, or with one that is finishing, nothing is loaded, and a recycled
            // imageView keeps the image it showed before.
            if (!it.isFinishing) {
                ImageLoader.load(it, entry.item.imageUrl, imageView, true)
            }
        }
    }
}
