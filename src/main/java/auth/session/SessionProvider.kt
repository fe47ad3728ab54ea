/*
 * Declares a session provider type whose companion factory returns null.
 */
package auth.session

interface SessionProvider {

    companion object {
        fun empty(): SessionProvider? = null
    }
}
