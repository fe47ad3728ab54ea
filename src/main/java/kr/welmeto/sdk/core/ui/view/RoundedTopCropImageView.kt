/*
 * Clips each draw to a path built from the view's bounds before the top-crop image drawing runs.
 * It also replaces the white background that TopCropImageView sets with a transparent one.
 */
package kr.welmeto.sdk.core.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

@SuppressLint("AppCompatCustomView")
open class RoundedTopCropImageView: TopCropImageView {
    private var rectF: RectF? = null
    private val radius = 12.0F
    private var path: Path = Path()

    /**
     * These constructors run after TopCropImageView's, so the transparent background set here
     * overrides the white one set there.
     */
    constructor(context: Context?) : super(context) {
        this.setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.setBackgroundColor(Color.TRANSPARENT)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.setBackgroundColor(Color.TRANSPARENT)
    }


    override fun onDraw(canvas: Canvas) {
        // The rect is rebuilt from the current width and height on every draw.
        rectF = RectF(0F, 0F, this.width.toFloat(), this.height.toFloat())
        path.addRoundRect(rectF!!, 0F, 0F, Path.Direction.CW)
        // The clip is applied before super.onDraw, so the image that the superclass draws is
        // limited to the path.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    companion object {
        val TAG: String = RoundedTopCropImageView::class.java.simpleName
    }
}
