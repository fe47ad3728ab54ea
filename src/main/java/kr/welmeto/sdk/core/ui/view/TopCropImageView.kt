/*
 * Scales the drawable by one uniform factor anchored at the top-left corner, so the image covers
 * the view and any overflow is cut from the right or bottom. Each constructor switches to matrix
 * scaling with a white background. The matrix is recomputed whenever the frame is set and again
 * after layout.
 */
package kr.welmeto.sdk.core.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
open class TopCropImageView: ImageView
{
    constructor(context: Context?) : super(context) {
        // With the MATRIX scale type, ImageView uses imageMatrix to place the image, which is what
        // computeMatrix sets.
        scaleType = ScaleType.MATRIX
        setBackgroundColor(Color.WHITE)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)  {
        scaleType = ScaleType.MATRIX
        setBackgroundColor(Color.WHITE)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        scaleType = ScaleType.MATRIX
        setBackgroundColor(Color.WHITE)
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // computeMatrix runs before super.setFrame, so it still reads the old width and height.
        // The call in onLayout, made after the frame is set, uses the new size.
        computeMatrix()
        return super.setFrame(l, t, r, b)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        computeMatrix()
    }

    private fun computeMatrix() {
        // With no drawable there is nothing to scale, and the current matrix is left as it is.
        if (drawable == null) {
            return
        }
        val scale: Float
        // Before the first layout both sizes are 0, so 0/0 gives NaN, the comparison below is
        // false, and the else branch sets a scale of 0.
        val viewHeight = height.toFloat()
        val viewWidth = width.toFloat()

        val drawableHeight = drawable.intrinsicHeight
        // This compares aspect ratios. In a 100x200 view (ratio 2), a 100x100 image (ratio 1) is
        // scaled to the view height from the top-left and loses its right 100px.
        if (drawableHeight / drawable.intrinsicWidth.toFloat() < viewHeight / viewWidth) {
            val matrix = imageMatrix
            scale = viewHeight / drawableHeight.toFloat()
            matrix.setScale(scale, scale, 0f, 0f)
            imageMatrix = matrix
        } else {
            // This branch runs when the image is at least as tall for its width as the view, e.g.
            // a 100x300 image in a 100x200 view. The scale is 100/100 = 1, so the image stays
            // 300px tall and its bottom 100px fall outside the view.
            val matrix = imageMatrix
            scale = viewWidth / drawable.intrinsicWidth.toFloat()
            matrix.setScale(scale, scale, 0f, 0f)
            imageMatrix = matrix
        }
    }

    companion object {
        val TAG: String = TopCropImageView::class.java.simpleName
    }
}
