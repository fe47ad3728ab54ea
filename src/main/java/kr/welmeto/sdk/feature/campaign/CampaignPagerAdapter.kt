/*
 * Feeds a ViewPager2 with one CampaignFragment page per category, built from that category's code
 * and sub-categories. The page count equals the size of the category list.
 */
package kr.welmeto.sdk.feature.campaign

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kr.welmeto.sdk.data.remote.model.config.Category

class CampaignPagerAdapter(
  fragmentActivity: FragmentActivity,
  private val category: List<Category>
) :
  FragmentStateAdapter(fragmentActivity) {

  override fun getItemCount(): Int {
    return category.size
  }

  override fun createFragment(position: Int): Fragment {
    return CampaignFragment.newInstance(category[position].code, category[position].subCategory)
  }
}
