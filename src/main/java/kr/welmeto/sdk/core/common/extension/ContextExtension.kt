/*
 * Shows a short toast with the message from any Context.
 */
package kr.welmeto.sdk.core.common.extension

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
