/*
 * A plain stand-in for the Naver ID login SDK, a sign-in service that can't be had here, under the
 * names naver/login calls it by (jg.a_2.a, mg.h_2, mg.l_2, mg.g_2): only the members it calls. It
 * signs in locally, at once, with a made-up access token "nid-local-<uuid>" that the lounge
 * replacement (stubs/replacement/LoungeServer) accepts; nothing is stored across processes.
 */
package jg

import android.content.Context
import mg.h_2
import mg.l_2
import java.util.UUID

class a_2 private constructor() {
    private var initialized = false
    private var accessToken: String? = null
    private var reAuthenticate = false

    /** Initialise with the client's id, secret and name. */
    fun k(context: Context, clientId: String, clientSecret: String, clientName: String) {
        initialized = true
    }

    /** The sign-in state. */
    fun h(): h_2 = when {
        !initialized -> h_2.NEED_INIT
        accessToken == null -> h_2.NEED_LOGIN
        else -> h_2.OK
    }

    /** Whether the next sign-in asks for the account again. */
    fun o(reAuthenticate: Boolean) {
        this.reAuthenticate = reAuthenticate
    }

    /** Signs in and tells the callback. */
    fun a(context: Context, callback: l_2) {
        accessToken = "nid-local-" + UUID.randomUUID()
        callback.onSuccess()
    }

    /** Signs out. */
    fun n() {
        accessToken = null
    }

    /** The access token while signed in. */
    fun b(): String? = accessToken

    companion object {
        val a = a_2()
    }
}
