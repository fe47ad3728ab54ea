/*
 * Dismisses the shared stack dialog at once when confirm is true. Otherwise it dismisses only when
 * confirmDiscardDraft does not return true.
 */
package com.navercorp.nng.android.sdk

internal class DismissDialogAction(private val confirm: Boolean) : () -> Unit {

    override fun invoke() {
        if (confirm) {
            ActivityHolder.stackDialog?.dismiss()
        } else if (ActivityHolder.stackDialog?.navigator?.confirmDiscardDraft() != true) {
            ActivityHolder.stackDialog?.dismiss()
        }
    }
}
