package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** A banner's image in the home banner list: full width, its height following the image's proportions. */
class BannerItemView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    init {
        adjustViewBounds = true
    }
}
