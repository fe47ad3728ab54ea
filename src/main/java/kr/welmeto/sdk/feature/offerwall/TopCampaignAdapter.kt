/*
 * Binds a fixed list of CampaignData into RecyclerView rows, each showing a status or reward label
 * and a thumbnail. A tap on a row passes the adapter position and the campaign to onClick. A
 * non-empty list reports Int.MAX_VALUE items, and each position wraps onto the list, so the
 * campaigns repeat without end. updateItem only forces a full rebind.
 */
package kr.welmeto.sdk.feature.offerwall

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.loadThumbnail
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.ItemTopCampaignBinding

internal class TopCampaignAdapter(
    private val campaigns: List<CampaignData> = emptyList(),
    private val onClick: (Int, CampaignData) -> Unit
) :
    RecyclerView.Adapter<TopCampaignAdapter.TopCampaignViewHolder>() {

    inner class TopCampaignViewHolder(
        private val binding: ItemTopCampaignBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(campaign: CampaignData) {
            binding.run {
                // A null first element matches no branch, so tvTopPntUnit keeps whatever text the
                // recycled view last held.
                when {
                    campaign.isJoinEnded.isEmpty() -> {
                        tvTopPntUnit.text = "참여완료"
                    }
                    campaign.isJoinEnded[0] == true -> {
                        tvTopPntUnit.text = "참여불가"
                    }
                    campaign.isJoinEnded[0] == false -> {
                        // The label is typeMessage, then the price and pntUnit. A
                        // getFirstDecimalPlace() string ending in '0' shows uPrice as an integer;
                        // otherwise the getFirstDecimalPlace value is shown.
                        tvTopPntUnit.text = "${campaign.typeMessage}, " + if (campaign.uPrice.getFirstDecimalPlace().toString().last() == '0') {
                            "${campaign.uPrice.toInt().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
                        } else {
                            "${campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()} ${WelmeTo.uiConfig.pntUnit}"
                        }
                    }
                }

                ivTopCampaignThumbnail.loadThumbnail(campaign.image)

                this.root.setOnClickListener {
                    // adapterPosition is the unwrapped position. With 3 campaigns, tapping
                    // position 4 passes 4 together with campaigns[1].
                    onClick.invoke(adapterPosition, campaign)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopCampaignViewHolder {
        val binding =
            ItemTopCampaignBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return TopCampaignViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopCampaignViewHolder, position: Int) {
        // With 3 campaigns, position 7 binds index 7 % 3 = 1. An empty list never gets here
        // because getItemCount returns 0.
        holder.bind(campaigns[position % campaigns.size])
    }

    fun updateItem() {
        notifyDataSetChanged()
    }

    // Effectively endless list; positions wrap around the campaigns
    override fun getItemCount(): Int = if (campaigns.isEmpty()) 0 else Int.MAX_VALUE

}
