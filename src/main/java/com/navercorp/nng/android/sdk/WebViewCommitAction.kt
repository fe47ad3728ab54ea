package com.navercorp.nng.android.sdk

import android.widget.FrameLayout
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import app.navigation.AttachViewAction
import app.navigation.BaseFragment
import app.navigation.PushRecordAction
import app.navigation.StackDialog
import app.navigation.StackState

/**
 * Wires a fragment to the dialog's views, then queues attach and push records on the stack state.
 */
class WebViewCommitAction(
    fragment: WebViewFragment,
    val value: PageTag?,
    val views: StackDialog
) : (StackState) -> Unit {
    val fragment: BaseFragment = fragment

    override fun invoke(state: StackState) {
        val baseFragment = fragment
        value?.let { pageTag ->

            if (baseFragment.isCreated) {
                baseFragment.onDataReceived(pageTag)
            } else {
                baseFragment.pendingData = pageTag
            }

        }

        // Only a WebViewFragment gets the page-finished listener.
        if (baseFragment is WebViewFragment) {
            baseFragment.pageFinishedListener = views
        }

        baseFragment.keyboardDetector = views.keyboardDetector

        val i = baseFragment
        i.indicatorView = views.indicator

        i.tagName

        val layout: FrameLayout = views.contentView
        // Attach is queued before push, so the records keep that order.
        state.steps.add(AttachViewAction(baseFragment, layout, state))

        val name = baseFragment.tagName

        state.steps.add(PushRecordAction(state, name))
    }
}
