/*
 * Binds one Product into a service row: title and creation date in item colors, an optional status
 * badge and an optional point amount. When isCampaign is true, the badge is shown and chosen by
 * status, and the point text is left untouched. When isCampaign is false, the badge is hidden and
 * the point text is filled only for status 0. Tapping anywhere on the row calls onClick with the
 * bound product.
 */
package kr.welmeto.sdk.feature.service

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.RvItemServiceBinding

internal class ServiceViewHolder(
    private val binding: RvItemServiceBinding,
    private val onClick: (Product) -> Unit,
    private val isCampaign: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(product: Product) {
        // The listener is set again on each bind, so a recycled row reports the product it now
        // shows.
        itemView.setOnClickListener {
            onClick(product)
        }

        binding.clServiceContainer.setBackgroundColor(WelmeTo.uikitConfig.itemBgColor.toColor())
        binding.tvServiceTitle.text = product.title
        binding.tvServiceTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        binding.tvServiceDate.text = product.createdAt
        binding.tvServiceDate.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())

        if (isCampaign) {
            binding.tvBadge.visibility = View.VISIBLE
            // Any status other than 0, not just PARTICIPATION (1), gets the participation badge.
            if (product.status == ACCUMULATIONS) {
                binding.tvBadge.run {
                    setBackgroundResource(R.drawable.badge_accumulation)
                    // Badge text colors are fixed hex values, unlike the rest of the row, which
                    // follows uikitConfig.
                    setTextColor("#1DDB16".toColor())
                    text = itemView.context.getString(R.string.accumulation_history)
                }
            } else {
                binding.tvBadge.run {
                    setBackgroundResource(R.drawable.badge_participation)
                    setTextColor("#FF9436".toColor())
                    text = itemView.context.getString(R.string.participation_history)
                }
            }
        } else if (!isCampaign) binding.tvBadge.visibility = View.GONE

        if (product.status == ACCUMULATIONS && !isCampaign) {
            binding.tvServicePoint.visibility = View.VISIBLE
            binding.tvServicePoint.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
            binding.tvServicePoint.setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())

            // The result of getFirstDecimalPlace is turned into text. If its last character is
            // '0', uPrice itself is formatted; otherwise that result is formatted. Either way, a
            // space and the point unit from WelmeTo.uiConfig follow.
            binding.tvServicePoint.text = if (product.uPrice.getFirstDecimalPlace().toString().last() == '0')
                "${product.uPrice.toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
            else
                "${product.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"

        }
    }

    companion object {
        private const val ACCUMULATIONS = 0
        private const val PARTICIPATION = 1
    }
}
