/*
 * Shows Product items in a RecyclerView with two row layouts: products whose type equals ETC get
 * an EtcViewHolder, and every other type gets a ServiceViewHolder. getItemViewType picks the
 * layout, onCreateViewHolder inflates the matching binding, and onBindViewHolder dispatches by
 * holder class. Both row kinds report clicks to the same onClick callback, and only
 * ServiceViewHolder receives isCampaign.
 */
package kr.welmeto.sdk.feature.service

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.RvItemEtcBinding
import kr.welmeto.sdk.databinding.RvItemServiceBinding
import kr.welmeto.sdk.feature.service.campaign.EtcViewHolder

internal class ServiceAdapter(
    private val isCampaign: Boolean = false,
    private val onClick: (Product) -> Unit,
) : ListAdapter<Product, RecyclerView.ViewHolder>(
    SERVICE_DIFF_CALLBACK
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ICON) {
            val binding = RvItemServiceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ServiceViewHolder(binding, onClick, isCampaign)
        } else {
            val binding = RvItemEtcBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            EtcViewHolder(binding, onClick)
        }
    }

    /**
     * A type of -1 maps to ETC, and any other value, such as 0 or 5, maps to ICON, so the view
     * type is always one of these two constants.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position).type) {
            ETC -> ETC
            else -> ICON
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is ServiceViewHolder -> holder.bind(getItem(position))
        is EtcViewHolder -> holder.bind(getItem(position))
        else -> Unit
    }

    companion object {
        private const val ETC = -1
        private const val ICON = 0

        private val SERVICE_DIFF_CALLBACK: DiffUtil.ItemCallback<Product> = object : DiffUtil.ItemCallback<Product>() {
            // Two items with the same campaignId count as the same row. If other fields differ
            // under ==, the row is rebound in place instead of being removed and reinserted.
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean =
                oldItem.campaignId == newItem.campaignId

            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean =
                oldItem == newItem
        }
    }
}
