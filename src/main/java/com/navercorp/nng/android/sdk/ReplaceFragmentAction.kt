/*
 * Works like committing a fragment but replaces the screen: builds the fragment through the
 * factory, passes tagName as data, wires the keyboard detector, indicator and web-view
 * page-finished listener from the dialog, clears the navigator, then queues attach and record
 * steps.
 */
package com.navercorp.nng.android.sdk

import app.navigation.AttachViewAction
import app.navigation.BaseFragment
import app.navigation.PushRecordAction
import app.navigation.StackDialog
import app.navigation.StackState
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/*internal*/ class ReplaceFragmentAction(private val function: Function1<StackDialog, BaseFragment>, private val dialog: StackDialog, private val tagName: String?) : Function1<StackState, Unit> {
    override fun invoke(stackState: StackState) {
        val fragment = function.invoke(dialog)
        // 기존 스택을 비우고 새 프래그먼트를 붙여 화면을 교체한다.
        if (tagName != null) {
            // A created fragment receives tagName immediately; otherwise it is kept as pending
            // data.
            if (fragment.isCreated) {
                fragment.onDataReceived(tagName)
            } else {
                fragment.pendingData = tagName
            }
        }
        if (fragment is WebViewFragment) {
            fragment.pageFinishedListener = dialog
        }
        fragment.keyboardDetector = dialog.keyboardDetector
        fragment.indicatorView = dialog.indicator
        // The navigator is cleared before the new attach and push steps are queued.
        dialog.navigator.clear()
        stackState.steps.add(AttachViewAction(fragment, dialog.contentView, stackState))
        stackState.steps.add(PushRecordAction(stackState, fragment.tagName))
    }
}
