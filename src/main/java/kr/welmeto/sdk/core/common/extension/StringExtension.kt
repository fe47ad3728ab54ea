/*
 * Parses a colour string; invalid input throws IllegalArgumentException.
 */
package kr.welmeto.sdk.core.common.extension

import android.graphics.Color

fun String.toColor(): Int = Color.parseColor(this)
