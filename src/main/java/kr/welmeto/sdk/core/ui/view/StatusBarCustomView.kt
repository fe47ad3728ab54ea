/*
 * Draws a full-width bar exactly as tall as the status-bar inset reported to the view, filled with
 * a color that can be changed. The insets listener stores the top status-bar inset and requests
 * layout, onMeasure uses that stored height, and onDraw fills the measured area with the paint.
 */
package kr.welmeto.sdk.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class StatusBarCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * This stays zero until the first insets arrive, so until then the view measures zero tall and
     * shows nothing.
     */
    private var statusBarHeight: Int = 0
    private val paint = Paint().apply { color = Int.MIN_VALUE }

    init {
        setWillNotDraw(false)

        // 윈도우 인셋 리스너 등록
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            Log.d("StatusBarCustomView", "Status bar height: $statusBarHeight")
            requestLayout() // 레이아웃 다시 계산
            insets
        }

        // 인셋 적용을 요청하여 초기 높이 설정
        requestApplyInsets()
    }

    /**
     * The parent's height spec is ignored, so match_parent or a fixed height in the layout does
     * not change the bar's height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 너비는 부모가 준 너비로, 높이는 상태바 높이로 설정
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, statusBarHeight)
    }

    override fun onDraw(canvas: Canvas) {
        // 커스텀 뷰 그리기 디버깅
        Log.d("StatusBarCustomView", "Drawing CustomView: width=$width, height=$height")
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    /**
     * Only the paint changes, so invalidate redraws with the new color without a new layout pass.
     */
    public fun setBgColor(color: Int) {
        paint.color = color // 배경 색상 설정
        invalidate()
    }
}
