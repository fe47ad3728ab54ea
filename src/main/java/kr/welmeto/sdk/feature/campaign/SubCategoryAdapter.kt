/*
 * Lists sub-categories as selectable items whose look follows each item's isSelected flag and the
 * colors in WelmeTo.uikitConfig. A click first clears every flag through changeSelectedState. It
 * then sets the clicked item's flag and passes that item to onClick. The flags live on the
 * SubCategory objects themselves, so the full refresh redraws every row with only the clicked one
 * selected.
 */
package kr.welmeto.sdk.feature.campaign

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.data.remote.model.config.SubCategory
import kr.welmeto.sdk.databinding.RvItemSubCategoryBinding

class SubCategoryAdapter(
  private val subCategories: List<SubCategory>,
  private val onClick: (SubCategory) -> Unit
) :
  RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
    return SubCategoryViewHolder(
      RvItemSubCategoryBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )
  }

  override fun getItemCount(): Int = subCategories.size

  override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
    holder.bind(subCategories[position])
  }

  inner class SubCategoryViewHolder(val binding: RvItemSubCategoryBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(subCategory: SubCategory) {
      // Clearing runs before the flag is set, so the clicked item ends up as the only selection.
      // The refresh that changeSelectedState requests runs on a later layout pass, after the flag
      // is set, so the clicked row is drawn as selected.
      itemView.setOnClickListener {
        changeSelectedState()
        subCategory.isSelected = true
        onClick(subCategory)
      }
      if (subCategory.isSelected) {
        binding.tvCategoryTitle.setBackgroundResource(R.drawable.background_sub_category_seleceted)
        binding.tvCategoryTitle.backgroundTintList =
          ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
        binding.tvCategoryTitle.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
      } else if (!subCategory.isSelected) {
        binding.tvCategoryTitle.setBackgroundTintList(
          ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        )
        binding.tvCategoryTitle.setBackgroundResource(R.drawable.background_sub_category_un_seleceted)
        binding.tvCategoryTitle.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
      }

      binding.tvCategoryTitle.text = subCategory.name
    }
  }

  /**
   * Clears isSelected on every item and asks for every row to be rebound. The click handler relies
   * on this to repaint the row that was selected before.
   */
  fun changeSelectedState() {
    subCategories.forEach {
      it.isSelected = false
    }

    this.notifyDataSetChanged()
  }
}
