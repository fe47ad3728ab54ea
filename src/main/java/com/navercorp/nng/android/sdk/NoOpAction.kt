/*
 * Does nothing; JoinCheckAction passes it as its dialog's second action.
 */
package com.navercorp.nng.android.sdk

internal object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
