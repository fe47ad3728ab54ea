package com.navercorp.nng.android.sdk

/*internal*/ object ShowDialogAction : Function0<Unit> {
    override fun invoke() {
        // 스택 다이얼로그를 화면에 표시한다.
        val dialog = ActivityHolder.stackDialog
        // Does nothing when no stack dialog is held. It has no window check, unlike the other
        // actions.
        if (dialog != null) {
            dialog.show()
        }
    }
}
