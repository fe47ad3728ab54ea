package login

import android.content.Context
import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.controller.ProfileServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import naver.login.LoginTokenProcessor
import naver.login.NaverLoginApi

/**
 * The SDK's sign-in, over the Naver login. After a sign-in or a token refresh the user's lounge
 * membership is loaded into ActivityHolder.simpleUser.
 */
object LoginApi : LoginTokenProcessor {
    fun isLoggedIn(context: Context): Boolean = NaverLoginApi.isLoggedIn(context)

    fun login(context: Context, listener: ((Boolean) -> Unit)?) = NaverLoginApi.login(context, listener)

    fun logout(context: Context) = NaverLoginApi.logout(context)

    fun getAccessToken(context: Context): String = NaverLoginApi.getAccessToken(context)

    /** Refreshes the signed-in user's token (if signed in), then runs [block]. */
    fun checkLogin(context: Context, block: () -> Unit) {
        if (isLoggedIn(context)) {
            NaverLoginApi.refreshIfPossible(context) { block() }
        } else {
            block()
        }
    }

    /** Reloads the user's membership, then runs [callback]. */
    fun execute(callback: (Boolean) -> Unit) = NaverLoginApi.refreshToken(callback)

    override fun requestRefresh(callback: (Boolean) -> Unit) {
        val call = ProfileServiceViewModel.getInstance().getLoungeUser()
        if (call == null) {
            callback(false)
            return
        }
        call.enqueueWithHandler(object : EmptyApiCallback<SimpleUser>() {
            override fun onSuccess(response: SimpleUser) {
                ActivityHolder.simpleUser = response
            }

            override fun onPostExecute(isSuccess: Boolean) {
                callback(isSuccess)
            }
        }, ApiCallExceptionHandler())
    }

    override fun cancel() {
        ActivityHolder.simpleUser = null
    }
}
