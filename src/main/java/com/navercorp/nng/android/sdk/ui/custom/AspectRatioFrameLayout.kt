package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame kept at horizontalRatio:verticalRatio. aspectType 0 takes the width given and sets the
 * height from it; any other value takes the height and sets the width.
 */
class AspectRatioFrameLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var aspectType = 0
    var horizontalRatio = 1
    var verticalRatio = 1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectType == 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * verticalRatio / horizontalRatio, MeasureSpec.EXACTLY)
            )
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(height * horizontalRatio / verticalRatio, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }
}
