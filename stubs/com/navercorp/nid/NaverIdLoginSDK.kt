/*
 * Stand-in for the Naver ID login SDK (com.navercorp.nid:oauth), a sign-in service that can't be had
 * here: only the members naver/login calls. It signs in locally, at once, with a made-up access
 * token of the form "nid-local-<uuid>" that the lounge replacement (stubs/replacement/LoungeServer)
 * accepts; nothing is stored across processes.
 */
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.OAuthLoginCallback
import java.util.UUID

object NaverIdLoginSDK {
    private var initialized = false
    private var accessToken: String? = null

    var isRequiredCustomTabsReAuth = false

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        initialized = true
    }

    fun getState(): NidOAuthLoginState = when {
        !initialized -> NidOAuthLoginState.NEED_INIT
        accessToken == null -> NidOAuthLoginState.NEED_LOGIN
        else -> NidOAuthLoginState.OK
    }

    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        accessToken = "nid-local-" + UUID.randomUUID()
        callback.onSuccess()
    }

    fun logout() {
        accessToken = null
    }

    fun getAccessToken(): String? = accessToken
}
