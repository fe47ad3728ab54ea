/*
 * Static facade over NaverLoginManager. initialize forwards the setup, and every other call except
 * isLoggedIn goes through getInstance, which throws IllegalStateException until the setup posted
 * to the main looper has run. isLoggedIn reads NaverIdLogin state directly, so it works before
 * initialization.
 */
package naver.login

import android.content.Context
import naveridlogin.LoginState
import naveridlogin.NaverIdLogin

class NaverLoginApi {
    companion object {

        fun initialize(
            context: Context,
            client: String,
            secret: String,
            afterProcess: LoginTokenProcessor,
            onLoggedInListener: ((Boolean) -> Unit)?
        ) {
            NaverLoginManager.initialize(
                context,
                client,
                secret,
                afterProcess,
                onLoggedInListener
            )
        }

        /**
         * True only when the SDK state is exactly LoginState.OK; any other state, including
         * NEED_INIT, gives false.
         */
        fun isLoggedIn(context: Context): Boolean = LoginState.OK == NaverIdLogin.instance.getState()

        fun login(
            context: Context,
            listener: ((Boolean) -> Unit)?
        ) {
            NaverLoginManager.getInstance()?.login(
                context,
                listener
            )
        }

        fun logout(
            context: Context,
        ) {
            NaverLoginManager.getInstance()?.logout(
                context
            )
        }

        fun refreshToken(
            callback: (success: Boolean) -> Unit
        ) {
            NaverLoginManager.getInstance()?.refreshToken(
                callback
            )
        }

        /**
         * Answers true at once when already logged in; otherwise starts a sign-in whose result
         * reaches listener later.
         */
        fun loginIfNeeded(
            context: Context,
            listener: ((Boolean) -> Unit)?
        ) {
            NaverLoginManager.getInstance()?.loginIfNeeded(context, listener)
        }

        fun refreshIfPossible(
            context: Context,
            callback: (Boolean) -> Unit
        ) {
            NaverLoginManager.getInstance()?.refreshIfPossible(context, callback)
        }

        /**
         * Yields an empty string when the SDK reports no token.
         */
        fun getAccessToken(context: Context): String {
            return NaverLoginManager.getInstance()?.getAccessToken() ?: ""
        }
    }

}
