/*
 * Time, money-format, rounding and dp/px helpers; the conversions use the system display metrics,
 * not an app Context.
 */
package kr.welmeto.sdk.core.common.extension

import android.content.res.Resources
import android.util.TypedValue
import java.text.NumberFormat
import java.util.Locale

fun getCurrentUnixTimestamp(): Long = System.currentTimeMillis() / 1000

fun Int.minute(): Long = this * 60 * 1000L

fun Int.second(): Long = this * 1000L

fun Number.toKoreanMoneyFormat(): String {
    return NumberFormat.getNumberInstance(Locale.KOREA).format(this)
}

fun Double.getFirstDecimalPlace(): Double = String.format(Locale.US, "%.1f", this).toDouble()

/**
 * Truncates: 30 px at density 2.75 is 10.9 and returns 10.
 */
fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Float.pxToDp(): Float = (this / Resources.getSystem().displayMetrics.density)

fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
