/*
 * Shows banners in a horizontal RecyclerView that a PagerSnapHelper snaps one item at a time. When
 * scrolling stops, the first fully visible position goes to the IndicatorView. setFullResponseData
 * must come first, because it creates the BannerAdapter lazily and loadItems does nothing while
 * the adapter is null. initIndicator sets the dot count from the banner list.
 */
package com.navercorp.nng.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.feed.BannerAdapter
import app.feed.BannerEntry
import app.feed.LayoutType
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView

/** Single-image banners one page at a time, swiped sideways; the page shown is marked on viewPagerCallback. */
class BannerViewPager(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var viewPagerCallback: IndicatorView? = null
    var listAdapter: BannerAdapter? = null
    private val recyclerView = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    init {
        recyclerView.layoutManager = layoutManager
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The lookup returns -1 when no item is fully visible; select then darkens no
                    // dot.
                    viewPagerCallback?.select(layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Creates and attaches the adapter on the first call only; later calls just replace its
     * bannerResponse.
     */
    fun setFullResponseData(bannerResponse: BannerResponse) {
        (listAdapter ?: BannerAdapter(LayoutType.FEED).also {
            listAdapter = it
            recyclerView.adapter = it
        }).bannerResponse = bannerResponse
    }

    fun initIndicator(bannerItems: List<BannerItem>) {
        viewPagerCallback?.setCount(bannerItems.size)
    }

    /**
     * Replaces the adapter's whole entry list and redraws everything, so nothing is animated.
     */
    fun loadItems(bannerItems: List<BannerEntry>) {
        listAdapter?.run {
            contentList.clear()
            contentList.addAll(bannerItems)
            notifyDataSetChanged()
        }
    }
}
