/*
 * Stand-in for the Naver ID login SDK's token client (see stubs/naveridlogin/NaverIdLogin.kt): a local
 * token needs no refresh, so a refresh succeeds while signed in.
 */
package naveridlogin

class TokenClient {
    /** Refreshes the access token. */
    suspend fun refreshAccessToken(): Boolean = NaverIdLogin.instance.getAccessToken() != null
}
