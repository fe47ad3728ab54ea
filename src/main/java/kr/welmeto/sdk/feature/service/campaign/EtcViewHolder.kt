/*
 * Holds one row of the campaign list and passes that row's Product to the supplied callback when
 * the row is tapped.
 */
package kr.welmeto.sdk.feature.service.campaign

import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.RvItemEtcBinding

internal class EtcViewHolder(
    binding: RvItemEtcBinding,
    private val onClick: ((product: Product) -> Unit)
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(product: Product) {
        // The listener is replaced on each bind, so a recycled row reports its current product.
        itemView.setOnClickListener { onClick(product) }
    }
}
