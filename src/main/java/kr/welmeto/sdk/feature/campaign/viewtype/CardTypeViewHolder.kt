/*
 * Fills one card row from a CampaignData item. bind first applies the parts that do not depend on
 * category: colors from WelmeTo.uikitConfig, the type label, the title, the point text with
 * WelmeTo.uiConfig.pntUnit and the click handler. It then picks the thumbnail layout from the
 * category fixed at construction. EASY and NEWS each load the image into their own view at 2:1 and
 * hide the other view, while any other category touches neither thumbnail.
 */
package kr.welmeto.sdk.feature.campaign.viewtype

import android.content.res.ColorStateList
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.constraintParams
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.setOnSingleClickListener
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.core.common.extension.ThumbnailType
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemCardTypeBinding

/**
 * onClick defaults to a no-op, so a holder built without it ignores taps.
 */
class CardTypeViewHolder(
    private val binding: RvItemCardTypeBinding,
    private val category: Int,
    private val onClick: (CampaignData, Int) -> Unit = { _, _ -> },
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(campaign: CampaignData) {
        setDefaultView(campaign)
        setCardViewType(category, campaign)
    }

    // The point text looks at the last character of getFirstDecimalPlace's string form: '0'
    // formats uPrice.toInt(), and anything else formats the getFirstDecimalPlace value.
    private fun setDefaultView(campaign: CampaignData) = with(binding) {
        // adapterPosition is read at click time, not at bind time, so the callback gets the
        // current position, which can be RecyclerView.NO_POSITION if the item was removed.
        itemView.setOnSingleClickListener { onClick(campaign, adapterPosition) }
        clBottomContainer.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.itemBgColor.toColor())
        tvCardType.text = campaign.typeMessage
        tvCardType.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvCardTitle.text = campaign.title
        tvCardTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvCardPoint.setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())
        tvCardPoint.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
        // Whole numbers are shown without a decimal part
        tvCardPoint.text = if (campaign.uPrice.getFirstDecimalPlace().toString()
                .last() == '0'
        ) "${campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}" else
            "${campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
    }

    private fun setCardViewType(category: Int, campaign: CampaignData) {
        when (category) {
            Constants.EASY -> setCardType(campaign)
            Constants.NEWS -> setNewsCardType(campaign)
        }
    }

    // Falls back to icon only when image is empty, and GONE removes the plain thumbnail from the
    // layout entirely.
    private fun setNewsCardType(campaign: CampaignData) = with(binding) {
        ivCardThumbnail.visibility = View.GONE
        ivCardNewsThumbnail.layoutParams = ivCardNewsThumbnail.constraintParams().apply {
            dimensionRatio = "2:1"
        }
        ivCardNewsThumbnail.loadThumbnailWithoutRadius(
            campaign.image.ifEmpty { campaign.icon },
            ThumbnailType.CARD
        )
    }

    private fun setCardType(campaign: CampaignData) = with(binding) {
        // INVISIBLE, unlike the GONE used for NEWS, keeps the news view's space in the layout.
        ivCardNewsThumbnail.visibility = View.INVISIBLE
        ivCardThumbnail.layoutParams = ivCardThumbnail.constraintParams().apply {
            dimensionRatio = "2:1"
        }
        ivCardThumbnail.loadThumbnailWithoutRadius(
            campaign.image.ifEmpty { campaign.icon },
            ThumbnailType.CARD
        )
    }
}
