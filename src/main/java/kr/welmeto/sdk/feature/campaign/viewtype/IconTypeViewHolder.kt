/*
 * Binds one campaign into an icon-style list item: bind first applies the shared text, colours,
 * point label and click handler, then reshapes and fills the two thumbnail views according to the
 * category the holder was created with. Because category is fixed per holder, every bind of a
 * given holder takes the same branch, so each branch's visibility and layout changes stay
 * consistent across recycling. News and shopping load image, with icon as fallback, straight into
 * a view, while easy and quiz go through loadThumbnail, which picks scale type and corner radii
 * from which URLs are present.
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
import kr.welmeto.sdk.core.common.extension.loadThumbnailBitmap
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.setOnSingleClickListener
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemIconTypeBinding

internal class IconTypeViewHolder(
    private val binding: RvItemIconTypeBinding,
    private val category: Int,
    private val onClick: (CampaignData, Int) -> Unit = { _, _ -> }
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(campaign: CampaignData) {
        setDefaultView(campaign)
        setIconViewType(category, campaign)
    }

    private fun setDefaultView(campaign: CampaignData) {
        with(binding) {
            // adapterPosition is read when the tap happens, not at bind time, so the position
            // passed to onClick follows later moves of the item in the adapter.
            itemView.setOnSingleClickListener { onClick(campaign, adapterPosition) }

            clIconBottomContainer.backgroundTintList =
                ColorStateList.valueOf(WelmeTo.uikitConfig.itemBgColor.toColor())
            tvIconType.text = campaign.typeMessage
            tvIconType.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
            tvIconTitle.text = campaign.title
            tvIconTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
            tvIconPoint.backgroundTintList =
                ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
            tvIconPoint.setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())

            // A whole amount drops its decimal: when the string of getFirstDecimalPlace() ends in
            // '0', e.g. 1500.0, the label uses uPrice.toInt(); otherwise, e.g. 1500.5, it formats
            // that decimal value. Either way the configured point unit follows after a space.
            tvIconPoint.text =
                if (campaign.uPrice.getFirstDecimalPlace().toString().last() == '0') "${campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}" else "${campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
        }
    }

    private fun setIconViewType(category: Int, campaign: CampaignData) {
        // Category values other than these four run only setDefaultView and leave both thumbnails
        // as the layout and earlier binds set them.
        when (category) {
            Constants.EASY -> {
                setEasyIconType(campaign)
            }

            Constants.NEWS -> {
                setNewsIconType(campaign)
            }

            Constants.SHOPPING -> {
                setShoppingIconType(campaign)
            }

            Constants.QUIZ -> {
                setQuizIconType(campaign)
            }
        }
    }

    private fun setNewsIconType(campaign: CampaignData) {
        with(binding) {
            // INVISIBLE, unlike the GONE used by easy and quiz, keeps the icon thumbnail in the
            // layout but does not draw it.
            ivIconThumbnail.visibility = View.INVISIBLE
            ivIconNewsThumbnail.apply {
                layoutParams = constraintParams().apply {
                    dimensionRatio = "1.6:1"
                }
            }
            // ifEmpty falls back to the icon URL only when image is the empty string.
            ivIconNewsThumbnail.loadThumbnailWithoutRadius(campaign.image.ifEmpty { campaign.icon }, ThumbnailType.CARD)
        }
    }

    private fun setEasyIconType(campaign: CampaignData) {
        with(binding) {
            ivIconNewsThumbnail.visibility = View.GONE
            // The thumbnail takes over the layout params of the hidden news thumbnail
            ivIconThumbnail.apply {
                layoutParams = ivIconNewsThumbnail.constraintParams().apply {
                    dimensionRatio = "2:1" // icon의 크기가 최대 2:1 정도 나와야함
                }
            }
            loadThumbnail(campaign)
        }
    }

    private fun setShoppingIconType(campaign: CampaignData) {
        with(binding) {
            // The news thumbnail is hidden but still laid out at 1:1, and its params then serve as
            // the base for the visible icon thumbnail, which is also set to 1:1.
            ivIconNewsThumbnail.visibility = View.INVISIBLE
            ivIconNewsThumbnail.apply {
                layoutParams = constraintParams().apply {
                    dimensionRatio = "1:1"
                }
            }

            ivIconThumbnail.apply {
                layoutParams = ivIconNewsThumbnail.constraintParams().apply {
                    dimensionRatio = "1:1"
                }
            }

            ivIconThumbnail.loadThumbnailWithoutRadius(campaign.image.ifEmpty { campaign.icon }, ThumbnailType.CARD)
        }
    }

    private fun setQuizIconType(campaign: CampaignData) {
        with(binding) {
            // Quiz takes the same path as easy but with a 1.6:1 ratio, the ratio news gives its
            // own thumbnail.
            ivIconNewsThumbnail.visibility = View.GONE
            ivIconThumbnail.apply {
                layoutParams = ivIconNewsThumbnail.constraintParams().apply {
                    dimensionRatio = "1.6:1"
                }
            }
            loadThumbnail(campaign)
        }
    }

    // Image set gives FIT_XY, the image path and no rounding; image empty with icon set gives
    // CENTER, the icon path and a 200 radius at top and bottom; both empty gives CENTER, an empty
    // path and no rounding.
    private fun loadThumbnail(campaign: CampaignData) {
        with(binding) {
            if (campaign.image != "") ivIconThumbnail.scaleType = ImageView.ScaleType.FIT_XY
            else ivIconThumbnail.scaleType = ImageView.ScaleType.CENTER
            ivIconThumbnail.loadThumbnailBitmap(
                path = if (campaign.image != "") campaign.image else campaign.icon,
                topRadius = if (campaign.image != "" || campaign.icon == "") 0 else 200,
                bottomRadius = if (campaign.icon == "" || campaign.image != "") 0 else 200
            )
        }
    }
}
