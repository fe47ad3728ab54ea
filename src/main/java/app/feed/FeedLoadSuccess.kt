package app.feed

import android.app.Activity
import apicall.ContextApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.Feeds

/** A page of feeds: shown after the ones before it (or in their place on a reset). */
class FeedLoadSuccess(
    val boardPage: FeedListFragment,
    val reset: Boolean,
    activity: Activity?
) : ContextApiCallback<Feeds>(activity) {
    override fun onSuccess(response: Feeds) {
        super.onSuccess(response)
        boardPage.swipeRefreshLayout.isRefreshing = false
        if (reset) boardPage.adapter.feeds.clear()
        response.content?.let { boardPage.adapter.feeds.addAll(it) }
        // No next page: paging has reached the end.
        val paging = response.paging
        if (paging?.next == null) boardPage.pagingFinished = true else boardPage.nextPage = paging
        boardPage.adapter.notifyDataSetChanged()
    }
}
