/*
 * Handles a board-authority response. When access is not open to all, it shows the login dialog
 * and, only when that reports true, passes a JoinCheckAction wrapping the callback to
 * LoginApi.execute. When access is open to all, it runs the callback directly.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import apicall.EmptyApiCallback
import login.LoginApi
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthorityType

internal class BoardAuthorityCallback(
    val activity: Activity,
    val callback: () -> Unit,
) : EmptyApiCallback<BoardAuthority>() {

    override fun onSuccess(response: BoardAuthority) {

        super.onSuccess(response)

        if (response.accessAuthorityType != BoardAuthorityType.ALL) {
            // 권한체크
            showLoginDialog(activity) {
                if (it) {
                    LoginApi.execute(JoinCheckAction(callback))
                }
            }
        } else {
            callback()
        }
    }
}
