/*
 * A FrameLayout that hosts a vertical RecyclerView of banners driven by a BannerAdapter in BANNER
 * mode. The RecyclerView is created on the first attach and takes listAdapter at that moment, so
 * replacing listAdapter after the first attach does not reach the list. setFullResponseData only
 * stores the response on the adapter; it does not fill the entry lists or refresh the view.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

@SuppressLint("ViewConstructor")
class BannerListView(context: Context) : FrameLayout(context) {
    var listAdapter = BannerAdapter(LayoutType.BANNER)

    /**
     * The first attach builds the RecyclerView over listAdapter and adds it as the child; a later
     * attach keeps it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (childCount > 0) return

        // The bannerSpace dimension, in pixels, becomes the gap that SpaceItemDecoration applies
        // between items.
        val space = context.resources.getDimensionPixelSize(R.dimen.bannerSpace)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = listAdapter
        recyclerView.addItemDecoration(SpaceItemDecoration(space))

        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setFullResponseData(response: BannerResponse) {
        listAdapter.bannerResponse = response
    }
}
