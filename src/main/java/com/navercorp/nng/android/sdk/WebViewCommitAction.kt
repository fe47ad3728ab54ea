/*
 * Hooks a WebViewFragment into a stack dialog and queues its attach steps on a StackState. When
 * called, it hands over the page tag and wires the dialog's listener, keyboard detector and
 * indicator into the fragment. It then appends an attach step for the content view and a record
 * push under the fragment's tag name.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.ui.WebViewFragment
import app.navigation.AttachViewAction
import app.navigation.BaseFragment
import app.navigation.PushRecordAction
import app.navigation.StackDialog
import app.navigation.StackState

class WebViewCommitAction(
    fragment: WebViewFragment,
    val value: PageTag?,
    val views: StackDialog
) : (StackState) -> Unit {
    val fragment: BaseFragment = fragment

    override fun invoke(state: StackState) {
        // A created fragment gets the tag now; otherwise it is kept in pendingData.
        value?.let { pageTag ->

            if (fragment.isCreated) {
                fragment.onDataReceived(pageTag)
            } else {
                fragment.pendingData = pageTag
            }

        }

        if (fragment is WebViewFragment) {
            fragment.pageFinishedListener = views
        }

        fragment.keyboardDetector = views.keyboardDetector

        fragment.indicatorView = views.indicator

        // Attach is appended before the record push, so state.steps holds them in that order.
        state.steps.add(AttachViewAction(fragment, views.contentView, state))

        state.steps.add(PushRecordAction(state, fragment.tagName))
    }
}
