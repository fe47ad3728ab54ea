/*
 * Builds a fragment for the dialog through the factory, passes it the tag as data, wires in the
 * dialog's keyboard detector, indicator and, for web views, the page-finished listener, then
 * queues attaching its view and pushing a record under its tag name.
 */
package com.navercorp.nng.android.sdk

import app.navigation.AttachViewAction
import app.navigation.BaseFragment
import app.navigation.PushRecordAction
import app.navigation.StackDialog
import app.navigation.StackState
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/*internal*/ class CommitFragmentAction(private val function: Function1<StackDialog, BaseFragment>, private val dialog: StackDialog, private val tag: Any?) : Function1<StackState, Unit> {
    override fun invoke(stackState: StackState) {
        val fragment = function.invoke(dialog)
        if (tag != null) {
            // A created fragment gets the tag at once; otherwise it is held as pending data.
            if (fragment.isCreated) {
                fragment.onDataReceived(tag)
            } else {
                fragment.pendingData = tag
            }
        }
        if (fragment is WebViewFragment) {
            fragment.pageFinishedListener = dialog
        }
        fragment.keyboardDetector = dialog.keyboardDetector
        fragment.indicatorView = dialog.indicator
        stackState.steps.add(AttachViewAction(fragment, dialog.contentView, stackState))
        stackState.steps.add(PushRecordAction(stackState, fragment.tagName))
    }
}
