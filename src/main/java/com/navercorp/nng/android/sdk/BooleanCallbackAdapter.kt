/*
 * Forwards each success flag unchanged to the wrapped callback.
 */
package com.navercorp.nng.android.sdk

class BooleanCallbackAdapter(
    val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        callback.invoke(success)
    }
}
