/*
 * Shows a list of campaigns in a RecyclerView and picks one of three row layouts for each item.
 * getItemViewType turns the adapter-wide UIType into an integer view type. For CARD, it also
 * checks whether the item has an image. onCreateViewHolder inflates the matching holder and gives
 * it the shared category and click callback, and onBindViewHolder binds the item at that position.
 * ListAdapter compares submitted lists with the callback below and matches items by id.
 */
package kr.welmeto.sdk.feature.campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.RvItemCardTypeBinding
import kr.welmeto.sdk.databinding.RvItemIconTypeBinding
import kr.welmeto.sdk.databinding.RvItemListTypeBinding
import kr.welmeto.sdk.feature.campaign.viewtype.CardTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.IconTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.ListTypeViewHolder

class CampaignAdapter(
  private val category: Int,
  private val uiType: UIType,
  private val onClick: (CampaignData, Int) -> Unit
) :
  ListAdapter<CampaignData, RecyclerView.ViewHolder>(CAMPAIGN_DIFF_CALLBACK) {
  companion object {
    private const val LIST = 0
    private const val CARD = 1
    private const val ICON = 2
    /**
     * The same id means the same row, so a change to other fields shows as an update rather than a
     * removal plus an insertion. Full equality decides whether the row must be bound again.
     */
    private val CAMPAIGN_DIFF_CALLBACK = object : DiffUtil.ItemCallback<CampaignData>() {

      override fun areItemsTheSame(
        oldItem: CampaignData,
        newItem: CampaignData
      ): Boolean {
        return oldItem.id == newItem.id
      }

      override fun areContentsTheSame(
        oldItem: CampaignData,
        newItem: CampaignData
      ): Boolean {
        return oldItem == newItem
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      LIST -> {
        ListTypeViewHolder(
          binding = RvItemListTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
          ), category, onClick
        )
      }

      CARD -> {
        CardTypeViewHolder(
          binding = RvItemCardTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
          ), category, onClick
        )
      }

      ICON -> {
        IconTypeViewHolder(
          binding = RvItemIconTypeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
          ), category, onClick
        )
      }

      else -> {
        ListTypeViewHolder(
          binding = RvItemListTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
          ), category, onClick
        )
      }
    }
  }

  /**
   * The holder classes share no common bind type here, so each class is checked in turn. A holder
   * of any other class is left unbound.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is CardTypeViewHolder) {
      holder.bind(getItem(position))
    } else if (holder is ListTypeViewHolder) {
      holder.bind(getItem(position))
    } else if (holder is IconTypeViewHolder) {
      holder.bind(getItem(position))
    }
  }

  override fun getItemViewType(position: Int): Int {
    val currentItem = getItem(position)

    return when (uiType) {
      UIType.LIST -> {
        LIST
      }

      UIType.CARD -> {
        // Under UIType.CARD, an item whose image field is empty is shown in the list layout
        // instead. One list can therefore mix card rows and list rows.
        if (currentItem.image != "") {
          CARD
        } else {
          LIST

        }
      }

      UIType.ICON -> {
        ICON
      }
    }
  }


}
