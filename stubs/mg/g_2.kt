/*
 * Stand-in for the Naver ID login SDK's token client (see stubs/jg/a_2.kt): a local token needs no
 * refresh, so a refresh succeeds while signed in.
 */
package mg

import jg.a_2

class g_2 {
    /** Refreshes the access token. */
    suspend fun g(): Boolean = a_2.a.b() != null
}
