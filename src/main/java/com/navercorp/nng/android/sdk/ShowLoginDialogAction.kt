/*
 * Shows a banner either inside the shared stack dialog or as a standalone popup, depending on
 * useFragment.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity

/*internal*/ class ShowLoginDialogAction(private val activity: Activity, private val useFragment: Boolean) : Function0<Unit> {
    override fun invoke() {
        if (useFragment) {
            // 스택 다이얼로그가 없으면 만들고, 팝업 프래그먼트로 화면을 교체한다.
            val body = ReplacePopupLambda(activity)
            // The stack dialog is created lazily once and kept in the holder for later actions.
            if (ActivityHolder.stackDialog == null) {
                ActivityHolder.stackDialog = LifecycleDialogHelper.createLifecycleDialog(activity)
            }
            val inAppDialog = ActivityHolder.stackDialog
            if (inAppDialog != null) {
                inAppDialog.navigator.replace(ReplaceFragmentAction(body, inAppDialog, null))
                // Shows only if not already showing and the window exists; a dialog without a
                // window stays hidden.
                if (!inAppDialog.isShowing()) {
                    if (inAppDialog.window != null) {
                        inAppDialog.show()
                    }
                }
            }
        } else {
            // 단건 다이얼로그 본문을 구성해 띄운다.
            LifecycleDialogHelper.showPopup(activity, null, ShowPopupLambda(activity))
        }
    }
}
