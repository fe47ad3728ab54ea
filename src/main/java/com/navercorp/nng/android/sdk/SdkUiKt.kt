/*
 * Helpers that route UI work through the shared ActivityHolder: they read its current activity and
 * fragment manager, run actions on the main thread through its handler, and show login, sign-up
 * and restriction dialogs. initUiHandler must run first; until it sets the initialized flag,
 * runOnMainThread and runDelayed drop their actions without running them.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.dialog.DialogHelper
import apicall.ApiCall
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import login.LoginApi
import com.navercorp.nng.android.sdk.api.controller.ProfileServiceViewModel

/*internal*/ fun findLifecycleFragment(): Fragment? {
    // Returns null when there is no current activity or it has no fragment manager; otherwise
    // looks the fragment up by its fixed tag.
    if (((ActivityHolder.activity?.getFragmentManager()) == null)) {
        return null
    } else {
        return (ActivityHolder.activity?.getFragmentManager())!!.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG")
    }
}

/*internal*/ fun runOnMainThread(action: Function0<Unit>) {
    // Until initUiHandler has run, the action is dropped without running.
    if (!ActivityHolder.isInitialized) {
        return
    }
    // UI 스레드가 아니면 UI 핸들러로 넘겨 실행한다.
    if (Thread.currentThread() != (Looper.getMainLooper()!!).getThread()) {
        ActivityHolder.uiHandler.post(Runnable{ action.invoke() })
    } else {
        action.invoke()
    }
}

/*internal*/ fun initUiHandler() {
    // The handler is bound to the main looper, so posted work runs on the UI thread; the flag is
    // set only after the handler is assigned.
    ActivityHolder.uiHandler = Handler(Looper.getMainLooper()!!)
    ActivityHolder.isInitialized = true
}

/*internal*/ fun getCurrentActivity(): Activity? {
    return ActivityHolder.activity
}

/*internal*/ fun showLoginDialog(context: Context, callback: (Boolean) -> Unit) {
    // 로그인 상태가 아니면 로그인 안내 다이얼로그를 띄우고, 결과를 콜백으로 전달한다.
    if (ActivityHolder.activity == null) {
        return
    }
    // When already logged in the callback gets true at once; otherwise the confirm button starts
    // login and the cancel button reports false.
    if (!LoginApi.isLoggedIn((ActivityHolder.activity)!!)) {
        DialogHelper.showDialog((ActivityHolder.activity)!!, null, "로그인 후 이용할 수 있습니다.", R.string.BTN_NOBLZ_NEXT, DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
            LoginApi.login(context, BooleanCallbackAdapter(callback))
        }, R.string.BTN_CANCEL, DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
            callback.invoke(false)
        }, null, null, true)
    } else {
        callback.invoke(true)
    }
}

/*internal*/ fun showRequiredDialog(content: String, callback: (SimpleLounge) -> Unit, cancel: Function0<Unit>) {
    // 가입이 필요함을 안내하는 다이얼로그를 띄운다.
    if (ActivityHolder.activity == null) {
        return
    }
    // Confirm posts the lounge sign-up and, if a call is returned, delivers the lounge on success;
    // the cancel button and a back dismissal both run cancel.
    DialogHelper.showDialog((ActivityHolder.activity)!!, "가입필수", content, R.string.BTN_WRITE_AGREE, DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
        val apiCall: ApiCall<SimpleLounge>? = ProfileServiceViewModel.getInstance().postLoungeUser()
        if (apiCall != null) {
            apiCall.enqueueWithHandler(LoungeLoadCallback(callback), ErrorToastCallback())
        }
    }, R.string.BTN_CANCEL, DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
        cancel.invoke()
    }, DialogInterface.OnCancelListener { _: DialogInterface? ->
        cancel.invoke()
    }, null, true)
}

/*internal*/ fun showRestrictCheck(activity: Activity, code: Int = 0, title: String = "", body: String = "", uri: Uri? = null) {
    // The activity is stored before scheduling so the other helpers see it.
    ActivityHolder.activity = activity
    runOnMainThread(RestrictCheckAction(activity, code, title, body, uri))
}

/*internal*/ fun openInAppBrowser(activity: Activity?, url: String) {
    // 외부 URL을 인앱 브라우저로 연다.
    ActivityHolder.activity = activity
    Intent(ActivityHolder.activity, InAppBrowserActivity::class.java).apply {
        putExtra("URL", url)
        activity?.startActivity(this)
    }
}

/*internal*/ fun runDelayed(runHandler: Function0<Unit>) {
    if (!ActivityHolder.isInitialized) {
        return
    }
    // 100ms 지연 후 UI 스레드에서 실행한다.
    ActivityHolder.uiHandler.postDelayed(Runnable{ runHandler.invoke() }, 100)
}
