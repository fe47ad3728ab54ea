/*
 * setCount rebuilds the dots and marks the first one. select recolors every dot, dark at the given
 * position. BannerViewPager calls both as its banners and pages change.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** The popup header's page dots: one per page of the banner pager, the current one dark. */
class IndicatorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var count = 0
        private set

    init {
        gravity = Gravity.CENTER
    }

    fun setCount(count: Int) {
        this.count = count
        removeAllViews()
        // This is 6 dp in pixels: at density 2.0 each dot is 12 px wide, with 6 px margins on each
        // side.
        val size = (resources.displayMetrics.density * 6).toInt()
        // A count of 0 leaves no dots, and select(0) then does nothing.
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(0)
    }

    fun select(position: Int) {
        for (i in 0 until childCount) {
            // Makes a new drawable for each dot on every call. A position out of range leaves all
            // dots light.
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.DKGRAY else Color.LTGRAY)
            }
        }
    }

    fun showIndicator(shouldShow: Boolean) {
        visibility = if (shouldShow) VISIBLE else GONE
    }
}
