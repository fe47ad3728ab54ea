/*
 * Shows two lists of banner entries in one RecyclerView, headerList first and then contentList, so
 * every position is split at headerList.size. getItemViewType reports the entry's ItemViewType
 * ordinal, onCreateViewHolder maps that ordinal back to a type to choose a layout, and
 * onBindViewHolder finds the same entry and passes it to the holder's bind. The layoutType given
 * at construction decides the kind of holder: FEED builds a BannerViewHolder over an aspect-ratio
 * frame, and BANNER builds a BannerItemHolder over a BannerImageView. The lists and bannerResponse
 * are public and mutable, and the adapter never calls a notify method itself.
 */
package app.feed

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.ui.custom.AspectRatioFrameLayout
import customview.BannerImageView

class BannerAdapter(
    val layoutType: LayoutType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * BannerViewHolder reads this on click to find the item's index and template type; while it is
     * null, clicks send no event but still open the landing.
     */
    var bannerResponse: BannerResponse? = null

    /**
     * Holds positions 0 until headerList.size; contentList follows. With 2 headers and 3 content
     * entries, position 3 maps to contentList[1].
     */
    val headerList: ArrayList<BannerEntry> = ArrayList()
    val contentList: ArrayList<BannerEntry> = ArrayList()

    override fun getItemCount(): Int = headerList.size + contentList.size

    override fun getItemViewType(position: Int): Int {
        // A position at or past itemCount returns -1, which matches no ordinal, so
        // onCreateViewHolder would fall back to LIST.
        if (position < itemCount) {
            val entry: BannerEntry =
                if (position < headerList.size) headerList[position]
                else contentList[position - headerList.size]

            // The enum ordinal is the view type, and onCreateViewHolder decodes it against the
            // same enum, so both sides stay in step if the enum order changes.
            return entry.type.ordinal
        }
        return -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder that reaches this line must extend BannerBaseViewHolder; any other holder
        // throws ClassCastException here.
        val viewHolder: BannerBaseViewHolder = holder as BannerBaseViewHolder
        val entry: BannerEntry =
            if (position < headerList.size) headerList[position]
            else contentList[position - headerList.size]
        viewHolder.bind(entry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (layoutType) {
            LayoutType.FEED -> {
                // A viewType that matches no ordinal, such as -1, falls back to LIST.
                val itemType: ItemViewType = ItemViewType.values().firstOrNull {
                    it.ordinal == viewType
                } ?: ItemViewType.LIST

                when (itemType) {
                    ItemViewType.FEED -> {
                        val rootView = AspectRatioFrameLayout(parent.context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            this.aspectType = 0
                            // The ratio of 1 to 1 here, against 280 to 62 in the LIST branch, is
                            // the only difference between the two branches.
                            this.horizontalRatio = 1
                            this.verticalRatio = 1
                        }

                        val imageView = ImageView(parent.context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        }
                        rootView.addView(imageView)

                        val borderView = FrameLayout(parent.context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            setBackgroundResource(R.drawable.banner_overlay)
                        }
                        // The overlay is added after the image, so the FrameLayout draws it on top
                        // of the picture.
                        rootView.addView(borderView)

                        // The adapter is passed so the holder can read bannerResponse at click
                        // time.
                        return BannerViewHolder(this, rootView, imageView)
                    }
                    ItemViewType.LIST -> {
                        val rootView = AspectRatioFrameLayout(parent.context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            this.aspectType = 0
                            this.horizontalRatio = 280
                            this.verticalRatio = 62
                        }

                        val imageView = ImageView(parent.context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        }
                        rootView.addView(imageView)

                        val borderView = FrameLayout(parent.context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            setBackgroundResource(R.drawable.banner_overlay)
                        }
                        rootView.addView(borderView)

                        return BannerViewHolder(this, rootView, imageView)
                    }
                }
            }
            // viewType is ignored here, so every entry gets the same holder whatever its
            // ItemViewType.
            LayoutType.BANNER -> {
                val bannerImageView = BannerImageView(parent.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                return BannerItemHolder(this, bannerImageView)
            }
        }
    }
}
