package app.notice

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A bar over the bottom of the host's screen while a feed is posted, or after it failed; a tap posts again. */
object PostingNotice {
    private var notice: TextView? = null

    fun show(activity: Activity, failed: Boolean, onClick: (View) -> Unit) {
        hide()
        notice = TextView(activity).apply {
            text = if (failed) "글 등록에 실패했습니다. 눌러서 다시 시도합니다." else "글을 등록하고 있습니다."
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setPadding(40, 30, 40, 30)
            setOnClickListener { view ->
                hide()
                onClick(view)
            }
        }
        (activity.window.decorView as ViewGroup).addView(notice, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun hide() {
        notice?.let { (it.parent as? ViewGroup)?.removeView(it) }
        notice = null
    }
}
