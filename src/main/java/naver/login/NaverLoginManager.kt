package naver.login

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mg.g_2
import mg.h_2
import mg.l_2

class NaverLoginManager {
    private val TAG = "NaverLoginHelper"

    private fun clearCookies(context: Context) {
        // removeAllCookies(null) runs asynchronously with no completion callback. flush then
        // persists the cookie store.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    private fun notifyHandler(loggedIn: Boolean) {
        try {
            loginHandler.scheduleResultCallback(loggedIn)
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    companion object {
        private var instance: NaverLoginManager? = null
        /**
         * Assigned in initializeSdk before instance is published, so a successful getInstance
         * implies this is initialized.
         */
        private lateinit var loginHandler: NaverLoginHandler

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
            // Posted so the SDK initialization runs on the main thread whatever thread calls
            // initialize.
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
            // Re-initializing replaces the handler, so listeners queued on the previous one are
            // never called.
            loginHandler = NaverLoginHandler()
            loginHandler.setProcessor(afterLoginProcessor)
            loginHandler.setListener(callBack)
            jg.a_2.a.k( baseContext,  clientId,  clientSecret, "nng")
            instance = naverLogin
        }

        private fun handleResult(naverLogin: NaverLoginManager, success: Boolean) {
            naverLogin.notifyHandler(success)
        }
    }

    fun isLoggedIn(context: Context): Boolean {
        return jg.a_2.a.h() == h_2.OK
    }

    /** 우선 항상 true를 반환한다. */
    fun canRefresh(context: Context): Boolean = true

    fun login(context: Context, listener: ((Boolean) -> Unit)?) {
        jg.a_2.a.h()
            .let {
                when(it) {
                    // NEED_LOGIN and NEED_INIT pass true; every other state passes false.
                    h_2.NEED_LOGIN, h_2.NEED_INIT -> jg.a_2.a.o(true)
                    else -> jg.a_2.a.o(false)
                }
            }

        // Registered before the SDK call starts, so a result delivered immediately still reaches
        // this listener.
        loginHandler.addListener(listener)
        jg.a_2.a.a(context, object : l_2 {
            override fun onSuccess() {
                handleResult(this@NaverLoginManager, true)
            }

            // HTTP failures and errors are both reported as a failed login.
            override fun a(httpStatus: Int, message: String) {
                handleResult(this@NaverLoginManager, false)
            }

            override fun onError(errorCode: Int, message: String) {
                handleResult(this@NaverLoginManager, false)
            }
        },)
    }

    fun logout(context: Context) {
        // SDK logout runs first. Web cookies are then cleared so a later web login starts without
        // the old session.
        jg.a_2.a.n()
        clearCookies(context)
        loginHandler.cancel()
        loginHandler.scheduleResultCallback(false)
    }

    fun refreshToken(callback: (Boolean)-> Unit) {
        loginHandler.requestRefresh(callback)
    }

    fun requestRefreshToken(context: Context, callback: (success: Boolean) -> Unit) {
        Log.d("TEST", "requestRefreshToken")
        // The result of g() goes to the handler and to callback.
        CoroutineScope(Dispatchers.IO).launch {
            val auth = g_2()
            val result = auth.g()
            handleResult(this@NaverLoginManager, result)
            callback(result)
        }

    }

    fun loginIfNeeded(context: Context, listener: ((Boolean) -> Unit)?) {
        if (isLoggedIn(context)) {
            // Answered synchronously without touching the handler. Otherwise the listener is
            // queued and fires once on the next dispatch.
            listener?.invoke(true)
        } else {
            login(context, listener)
        }
    }

    // 갱신할 수 없으면 false로 콜백
    fun refreshIfPossible(context: Context, callback: (Boolean) -> Unit) {
        if (canRefresh(context)) {
            requestRefreshToken(context) { success -> callback(success) }
        } else {
            callback(false)
        }
    }

    fun getAccessToken(): String {
        return jg.a_2.a.b() ?: ""
    }
}
