package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** A banner's image in the home banner list: full width, its height following the image's proportions. */
class BannerItemView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    init {
        adjustViewBounds = true
    }

    /** The list may give it a fixed height; adjustViewBounds sets the height only where it is left open. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
}
