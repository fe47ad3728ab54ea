/*
 * A plain stand-in for the Naver ID login SDK, a sign-in service that can't be had here, with only
 * the members naver/login calls (NaverIdLogin, LoginState, LoginCallback, TokenClient). It
 * signs in locally, at once, with a made-up access token "nid-local-<uuid>" that the lounge
 * replacement (stubs/replacement/LoungeServer) accepts; nothing is stored across processes.
 */
package naveridlogin

import android.content.Context
import java.util.UUID

class NaverIdLogin private constructor() {
    private var initialized = false
    private var accessToken: String? = null
    private var reAuthenticate = false

    /** Initialise with the client's id, secret and name. */
    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        initialized = true
    }

    /** The sign-in state. */
    fun getState(): LoginState = when {
        !initialized -> LoginState.NEED_INIT
        accessToken == null -> LoginState.NEED_LOGIN
        else -> LoginState.OK
    }

    /** Whether the next sign-in asks for the account again. */
    fun setReAuthenticate(reAuthenticate: Boolean) {
        this.reAuthenticate = reAuthenticate
    }

    /** Signs in and tells the callback. */
    fun signIn(context: Context, callback: LoginCallback) {
        accessToken = "nid-local-" + UUID.randomUUID()
        callback.onSuccess()
    }

    /** Signs out. */
    fun signOut() {
        accessToken = null
    }

    /** The access token while signed in. */
    fun getAccessToken(): String? = accessToken

    companion object {
        val instance = NaverIdLogin()
    }
}
