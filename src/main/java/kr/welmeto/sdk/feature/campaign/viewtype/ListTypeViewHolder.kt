/*
 * Binds one campaign into a list-style item: bind applies the click handler, icon thumbnail,
 * colours and point label to every item, then lays out the thumbnails by the holder's fixed
 * category. Easy, shopping and quiz share one square layout, while news hides the regular
 * thumbnail and shows the icon in a 2:1 news thumbnail instead. Only the icon URL is loaded here,
 * never the campaign image.
 */
package kr.welmeto.sdk.feature.campaign.viewtype

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.ThumbnailType
import kr.welmeto.sdk.core.common.extension.constraintParams
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.setOnSingleClickListener
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemListTypeBinding

internal class ListTypeViewHolder(
    private val binding: RvItemListTypeBinding,
    private val category: Int,
    private val onClick: (CampaignData, Int) -> Unit = { _, _ -> }
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(campaign: CampaignData) {
        setDefaultView(campaign)
        setListViewType(category, campaign)
    }

    private fun setDefaultView(campaign: CampaignData) {
        with(binding) {
            // Position is read at tap time, so it reflects the item's current adapter position.
            itemView.setOnSingleClickListener { onClick(campaign, adapterPosition) }

            // This load runs for every category, including news, where setNewsListType then hides
            // this view with GONE; the other categories load the same icon into it again with
            // ThumbnailType.ICON.
            ivListThumbnail.loadThumbnailWithoutRadius(
                url = campaign.icon
            )

            clBackgroundContainer.backgroundTintList =
                ColorStateList.valueOf(WelmeTo.uikitConfig.itemBgColor.toColor())
            tvListType.text = campaign.typeMessage
            tvListType.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
            tvListTitle.text = campaign.title
            tvListTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
            tvListPoint.backgroundTintList =
                ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
            tvListPoint.setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())

            // Same whole-number rule: a first-decimal value such as 300.0 ends in '0' and prints
            // via toInt(), while 300.7 prints its decimal form.
            tvListPoint.text =
                if (campaign.uPrice.getFirstDecimalPlace().toString().last() == '0') "${campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}" else "${campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
        }
    }

    private fun setListViewType(category: Int, campaign: CampaignData) {
        when (category) {
            Constants.EASY -> {
                setListType(campaign)
            }

            Constants.NEWS -> {
                setNewsListType(campaign)
            }

            Constants.SHOPPING -> {
                setListType(campaign)
            }

            Constants.QUIZ -> {
                setListType(campaign)
            }
        }
    }

    private fun setNewsListType(campaign: CampaignData) {
        with(binding) {
            ivListThumbnail.visibility = View.GONE
            ivListNewsThumbnail.apply {
                layoutParams = constraintParams().apply {
                    dimensionRatio = "2:1"
                }
            }
            // News loads the icon, not the campaign image, using the ICON thumbnail type.
            ivListNewsThumbnail.loadThumbnailWithoutRadius(campaign.icon, ThumbnailType.ICON)
        }
    }

    private fun setListType(campaign: CampaignData) {
        with(binding) {
            ivListNewsThumbnail.apply {
                layoutParams = constraintParams().apply {
                    dimensionRatio = "1:1"
                }
            }
            // The news thumbnail stays INVISIBLE at 1:1, so it still holds a square slot in the
            // layout while the regular thumbnail shows.
            ivListNewsThumbnail.visibility = View.INVISIBLE
            ivListThumbnail.apply {
                layoutParams = constraintParams().apply {
                    dimensionRatio = "1:1"
                }
            }
            // FIT_XY stretches the icon to fill the square view regardless of its own aspect
            // ratio.
            ivListThumbnail.scaleType = ImageView.ScaleType.FIT_XY
            ivListThumbnail.loadThumbnailWithoutRadius(campaign.icon, ThumbnailType.ICON)
        }
    }
}
