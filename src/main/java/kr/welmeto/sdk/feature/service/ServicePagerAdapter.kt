/*
 * Supplies the three service fragments to the ViewPager2 by position: participation, accumulation,
 * then inquiry.
 */
package kr.welmeto.sdk.feature.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kr.welmeto.sdk.feature.service.accumulation.AccumulationFragment
import kr.welmeto.sdk.feature.service.inquiry.InquiryFragment
import kr.welmeto.sdk.feature.service.participation.ParticipationFragment

internal class ServicePagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * These instances are created once with the adapter and returned by createFragment for their
     * position.
     */
    private val serviceFragments = listOf(
        ParticipationFragment(),
        AccumulationFragment(),
        InquiryFragment()
    )

    /**
     * The page count comes from the ServiceType enum rather than this list, and createFragment
     * indexes the three-entry list directly, so the enum must not have more than three values.
     */
    override fun getItemCount(): Int = ServiceType.values().size

    override fun createFragment(position: Int): Fragment = serviceFragments[position]
}
