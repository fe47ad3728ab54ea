package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A list header that slides away while the list scrolls down and comes back when it scrolls up. */
class QuickHeaderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            translationY = (translationY - dy).coerceIn(-height.toFloat(), 0f)
        }
    }
}
