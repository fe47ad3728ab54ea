/*
 * Stacks a centered message above a retry button; setError fills both for each failure.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R

/** Shown in place of a screen whose API call failed: the error message and a retry button. */
class CommonApiErrorLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val messageView = TextView(context)
    val retryButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Centering the text view's gravity also centers each line of a message that wraps.
        messageView.gravity = Gravity.CENTER
        retryButton.setText(R.string.retry)
        addView(messageView)
        addView(retryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Each call replaces the previous click listener, so only the latest retry action runs.
     */
    fun setError(message: String, retryListener: OnClickListener) {
        messageView.text = message
        retryButton.setOnClickListener(retryListener)
    }
}
