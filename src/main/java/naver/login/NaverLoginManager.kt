/*
 * Wraps the NaverIdLogin SDK as a shared singleton whose setup runs on the main thread. After
 * that, sign-in, sign-out and refresh results flow through handleResult into one companion-held
 * NaverLoginHandler, which refreshes through the LoginTokenProcessor and notifies listeners.
 * Because loginHandler is lateinit, login, logout and refreshToken fail until the posted setup has
 * run.
 */
package naver.login

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import naveridlogin.LoginCallback
import naveridlogin.LoginState
import naveridlogin.NaverIdLogin
import naveridlogin.TokenClient

class NaverLoginManager {
    private val TAG = "NaverLoginHelper"

    /**
     * Clears all WebView cookies and flushes the change to storage; context is unused.
     */
    private fun clearCookies(context: Context) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * Exceptions thrown synchronously while scheduling or from listeners are logged and dropped,
     * so they never reach the SDK callback or the coroutine.
     */
    private fun notifyHandler(loggedIn: Boolean) {
        try {
            loginHandler.scheduleResultCallback(loggedIn)
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    companion object {
        private var instance: NaverLoginManager? = null
        private lateinit var loginHandler: NaverLoginHandler

        /**
         * Throws until initializeSdk has run, so it never returns null.
         */
        fun getInstance(): NaverLoginManager? {
            if (instance == null) {
                throw IllegalStateException("Not Initialized NaverLogin")
            }
            return instance
        }

        fun initialize(
            context: Context,
            client: String,
            secret: String,
            afterLoginProcessor: LoginTokenProcessor,
            onLoggedInListener: ((Boolean) -> Unit)?
        ) {
            // Posting defers setup to the main thread, so initialize returns before the instance
            // exists.
            Handler(Looper.getMainLooper()).post {
                initializeSdk(afterLoginProcessor, onLoggedInListener, context, client, secret)
            }
        }

        private fun initializeSdk(
            afterLoginProcessor: LoginTokenProcessor,
            callBack: ((Boolean) -> Unit)?,
            baseContext: Context,
            clientId: kotlin.String,
            clientSecret: kotlin.String,
        ) {
            val naverLogin = NaverLoginManager()
            // The handler is replaced on each initialization, dropping listeners registered with
            // the previous one.
            loginHandler = NaverLoginHandler()
            loginHandler.setProcessor(afterLoginProcessor)
            loginHandler.setListener(callBack)
            NaverIdLogin.instance.initialize( baseContext,  clientId,  clientSecret, "nng")
            // Assigned last, so getInstance succeeds only once the SDK and handler are set up.
            instance = naverLogin
        }

        private fun handleResult(naverLogin: NaverLoginManager, success: Boolean) {
            naverLogin.notifyHandler(success)
        }
    }

    fun isLoggedIn(context: Context): Boolean {
        return NaverIdLogin.instance.getState() == LoginState.OK
    }

    /** 우선 항상 true를 반환한다. */
    fun canRefresh(context: Context): Boolean = true

    fun login(context: Context, listener: ((Boolean) -> Unit)?) {
        NaverIdLogin.instance.getState()
            .let {
                when(it) {
                    // Reauthentication is forced only when the SDK needs login or initialization;
                    // any other state clears it.
                    LoginState.NEED_LOGIN, LoginState.NEED_INIT -> NaverIdLogin.instance.setReAuthenticate(true)
                    else -> NaverIdLogin.instance.setReAuthenticate(false)
                }
            }

        // Registered before signIn, so the listener is in the list whenever the SDK callback runs.
        loginHandler.addListener(listener)
        NaverIdLogin.instance.signIn(context, object : LoginCallback {
            override fun onSuccess() {
                handleResult(this@NaverLoginManager, true)
            }

            // Both failure and error map to false; the HTTP status, error code and message are
            // dropped.
            override fun onFailure(httpStatus: Int, message: String) {
                handleResult(this@NaverLoginManager, false)
            }

            override fun onError(errorCode: Int, message: String) {
                handleResult(this@NaverLoginManager, false)
            }
        },)
    }

    fun logout(context: Context) {
        NaverIdLogin.instance.signOut()
        clearCookies(context)
        // Cancels any pending refresh, then sends false to pendingListener and all registered
        // listeners, emptying the list.
        loginHandler.cancel()
        loginHandler.scheduleResultCallback(false)
    }

    fun refreshToken(callback: (Boolean)-> Unit) {
        loginHandler.requestRefresh(callback)
    }

    fun requestRefreshToken(context: Context, callback: (success: Boolean) -> Unit) {
        Log.d("TEST", "requestRefreshToken")
        // The result of refreshAccessToken() goes to the handler and to callback.
        CoroutineScope(Dispatchers.IO).launch {
            // The callback runs on an IO thread, after handleResult has already run.
            val result = TokenClient().refreshAccessToken()
            handleResult(this@NaverLoginManager, result)
            callback(result)
        }

    }

    fun loginIfNeeded(context: Context, listener: ((Boolean) -> Unit)?) {
        if (isLoggedIn(context)) {
            listener?.invoke(true)
        } else {
            login(context, listener)
        }
    }

    // 갱신할 수 없으면 false로 콜백
    fun refreshIfPossible(context: Context, callback: (Boolean) -> Unit) {
        // canRefresh always returns true, so this always starts a refresh.
        if (canRefresh(context)) {
            requestRefreshToken(context) { success -> callback(success) }
        } else {
            callback(false)
        }
    }

    fun getAccessToken(): String {
        return NaverIdLogin.instance.getAccessToken() ?: ""
    }
}
