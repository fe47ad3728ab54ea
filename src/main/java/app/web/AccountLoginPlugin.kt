/*
 * Routes account-host login traffic: canHandleUrl claims login, signin, logout and scheme-redirect
 * pages, plus any URL the mobile-URL checker accepts, and shouldOverrideUrl splits them three
 * ways. Logout pages show a toast, log out through LoginApi and finish the SDK. Scheme redirects
 * load their returl in the same WebView. Everything else starts a login only when signed out,
 * passing a LoginUrlCallback that shares the Ref holding the parent activity.
 */
package app.web

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import app.device.Toaster
import app.webview.NaverUrlChecker
import com.navercorp.nng.android.sdk.NNGLink
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import login.LoginApi

class AccountLoginPlugin(private var activityProvider: ActivityProvider) : UrlHandler() {
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        var activityRef = Ref.ObjectRef<Activity?>()
        activityRef.element = activityProvider.parentActivity
        if (Pattern.matches("https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?", url)) {
            Toaster.show("로그아웃 되었습니다.")
            LoginApi.logout(activityRef.element!!)
            NNGLink.finishSdk()
        } else if (Pattern.matches("https?://([^/]*\\.)?nid.naver.com/login/scheme.redirect(\\?.*)?", url)) {
            var uri = Uri.parse(url)
            // A missing or empty returl still returns true, so the redirect page is consumed and
            // nothing loads.
            var returl = uri.getQueryParameter("returl") ?: return true
            if(returl.isEmpty()) {
                return true
            }
            val returlScheme = Uri.parse(returl).scheme
            if (!"http".equals(returlScheme, ignoreCase = true) && !"https".equals(returlScheme, ignoreCase = true)) {
                return true
            }
            view?.loadUrl(returl)
        } else {
            if(!LoginApi.isLoggedIn(activityRef.element!!)) {
                LoginApi.login(activityRef.element!!, LoginUrlCallback(url, activityRef))
            }
            return true
        }
        return true
    }

    override fun canHandleUrl(url: String?): Boolean {
        Log.d(TAG, "url:$url")
        return Pattern.matches("https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?", url) ||
                NaverUrlChecker.isNaverMobileUrl(url!!) ||
                Pattern.matches("https?://([^/]*\\.)?nid.naver.com/signin(/.*)?", url) ||
                Pattern.matches("https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?", url) ||
                Pattern.matches("https?://([^/]*\\.)?nid.naver.com/login/scheme.redirect(\\?.*)?", url)
    }

    companion object {
        private const val TAG = "NaverLoginPlugin"
    }
}
