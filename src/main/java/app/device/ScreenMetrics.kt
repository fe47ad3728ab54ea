/*
 * Supplies screen dimensions and system bar heights from a held context. getScreenSize and
 * getRealScreenSize read the default display. If reading fails or reports a width under 100, they
 * fall back to a fixed 480x800 size turned to match the current orientation. Bar heights are
 * looked up as platform dimension resources and are 0 when absent.
 */
package app.device

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

public class ScreenMetrics(private val context: Context) {

    /**
     * Converts density-independent pixels with the default display metrics and rounds to the
     * nearest pixel; e.g. 16dp at density 2.0 gives 32.
     */
    public fun dpToPx(dp: Float): Int {
        val dm = DisplayMetrics()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.defaultDisplay.getMetrics(dm)
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm))
    }

    private val isLandscape get() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    companion object {
        /**
         * Null until ScreenInitializer.init runs, and KeyboardDetector throws
         * IllegalStateException while it is null.
         */
        var instance: ScreenMetrics? = null
    }

    private val windowManager get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val resources get() = context.resources

    public fun getScreenSize() : Point {
        var point : Point?
        try{
            val display = windowManager.defaultDisplay
            point = Point()
            display.getSize(point)
        } catch (ex : Exception) {
            point = null
        }
        if(point == null || point.x < 100 ) {
            point = if(isLandscape) {
                Point(800, 480)
            } else {
                Point(480, 800)
            }
        }
        return point
    }

    public fun getNavigationBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    public fun getRealScreenSize(): Point {
        var point : Point? = null
        try{
            val display = windowManager.defaultDisplay
            point = Point()
            // Unlike getSize, getRealSize includes areas covered by system decorations such as the
            // navigation bar.
            display.getRealSize(point)
        } catch (ex : Exception) {
            point = null
        }
        if(point == null || point.x < 100 ) {
            point = if(isLandscape) {
                Point(800, 480)
            } else {
                Point(480, 800)
            }
        }
        return point
    }

    public fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

}
