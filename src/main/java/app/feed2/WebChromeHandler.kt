/*
 * Handles the WebView's chrome events: full-screen custom views, popup windows, the JavaScript
 * alert, confirm, prompt and before-unload dialogs, and file choosing. Alert, confirm and popups
 * get their Activity from ActivityHolder. Prompt and before-unload use the WebView's own context.
 * Each JS dialog returns true and settles its JsResult through listener objects, or cancels it at
 * once when no live Activity is available. Custom views depend on ActivityHolder's stackDialog and
 * dialog fields, and closing a popup calls goBack on stackDialog.
 */
package app.feed2

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.LifecycleDialogHelper
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.WebViewDialogAction
import com.navercorp.nng.android.sdk.runOnMainThread
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import app.dialog.AlertDialogBuilder
import app.dialog.DialogHelper
import java.net.MalformedURLException
import java.net.URL
import app.navigation.BaseFragment

class WebChromeHandler : WebChromeClient() {
    /**
     * Must be set before onShowCustomView runs, because that method dereferences it with !!.
     */
    var activity: Activity? = null
    /**
     * Must be a WebViewFragment when set, because onShowFileChooser casts it to one.
     */
    var fragmentHost: BaseFragment? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val activity = this.activity!!
        // The CustomViewCallback is handed to the content dialog through this action, so the
        // dialog can report when the custom view is hidden.
        val action = CustomViewHiddenAction(callback)
        // Without a stackDialog, the view is not shown and the callback is left untouched.
        if (ActivityHolder.stackDialog != null) {
            LifecycleDialogHelper.showContentDialog(activity, view!!, action)
        }
    }

    /**
     * Dismisses the dialog stored in ActivityHolder only while a stackDialog exists.
     */
    override fun onHideCustomView() {
        if (ActivityHolder.stackDialog != null) {
            val dialog: Dialog? = ActivityHolder.dialog
            if (dialog != null) {
                dialog.dismiss()
                // Clearing the field stops a second hide call from dismissing the same dialog
                // again.
                ActivityHolder.dialog = null
            }
        }
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val activity = ActivityHolder.activity
        if (activity != null) {
            // resultMsg goes into WebViewTransportAction, and a new WebViewFragment is shown on
            // the main thread through WebViewDialogAction.
            val action = WebViewTransportAction(resultMsg)
            val fragment = WebViewFragment(activity)
            ActivityHolder.activity = activity
            runOnMainThread(WebViewDialogAction(fragment, action))
        }
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        // Closing a popup window moves stackDialog back one step.
        ActivityHolder.stackDialog?.goBack()
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val activity = ActivityHolder.activity
        // With no usable Activity, the result is cancelled right away so the page's script does
        // not keep waiting for an answer.
        if (activity == null || activity.isFinishing) {
            result.cancel()
        } else {
            val okText = R.string.nng_js_ok
            // The text field is null because an alert has no input to return.
            val confirmListener = JsPromptConfirmListener(result, null)
            val cancelListener = JsCancelListener(result)
            val builder = AlertDialogBuilder(activity)
            builder.message = message
            builder.positiveText = builder.context.resources.getString(okText)
            builder.positiveListener = confirmListener
            val dialog = builder.build()
            // Back can cancel the alert, but a touch outside it cannot; a cancel goes to
            // JsCancelListener.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener(cancelListener)
            dialog.show()
        }
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val activity = ActivityHolder.activity
        if (activity == null || activity.isFinishing) {
            result.cancel()
        } else {
            val okText = R.string.nng_js_ok
            val cancelText = R.string.nng_js_cancel
            // The same JsResult is wrapped by one confirm listener, two cancel listeners and one
            // dismiss listener, so each way of closing the dialog settles it.
            DialogHelper.showDialog(activity, null, message, okText, JsPromptConfirmListener(result, null), cancelText, JsCancelListener(result), JsCancelListener(result), JsDismissListener(result), false)
        }
        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        var chrome40OrLater = false
        val userAgent = view.settings.userAgentString
        // Parses the major Chrome version out of the user agent. For "... Chrome/96.0.4664.45
        // ...", index + 7 skips the seven characters of "Chrome/", end is the next dot, and the
        // substring "96" parses to 96, which is 40 or more. If "Chrome/" is missing, there is no
        // following dot, or the number fails to parse, the flag stays false.
        val index = userAgent.indexOf("Chrome/")
        if (index > 0) {
            val end = userAgent.indexOf(".", index + 7)
            if (end > 0) {
                val chromeVersion = userAgent.substring(index + 7, end).trim()
                try {
                    val majorVersion = Integer.parseInt(chromeVersion)
                    if (majorVersion >= 40) {
                        chrome40OrLater = true
                    }
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
        // 针对Chrome 40 及以上版本做特殊处理
        if (chrome40OrLater) {
            val context = view.context
            // A dialog needs an Activity context; any other context cancels the prompt.
            if (context != null && context is Activity) {
                if (!context.isFinishing) {
                    val title = titleFor(context, url)
                    val okText = R.string.nng_js_ok
                    val cancelText = R.string.nng_js_cancel
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(title)
                    builder.setOnCancelListener(JsCancelListener(result))
                    val layoutInflater = LayoutInflater.from(context)
                    val layout = layoutInflater.inflate(R.layout.nng_js_prompt, null)
                    // The input starts with the page's defaultValue and is passed to the confirm
                    // listener, so OK can return what the user typed.
                    val text = layout.findViewById<View>(R.id.nng_js_prompt_input) as EditText
                    text.setText(defaultValue)
                    builder.setPositiveButton(okText, JsPromptConfirmListener(result, text))
                    val messageView = layout.findViewById<View>(R.id.nng_js_prompt_message) as TextView
                    messageView.text = message
                    builder.setView(layout)
                    builder.setNegativeButton(cancelText, JsCancelListener(result))
                    // The dismiss listener also receives the result, so closing the dialog by
                    // other means still settles it.
                    builder.setOnDismissListener(JsDismissListener(result))
                    builder.show()
                } else {
                    result.cancel()
                }
            } else {
                result.cancel()
            }
        } else {
            // pre-Chrome 40 behaviour
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }
        return true
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val context = view.context
        if (context == null || context !is Activity) {
            result.cancel()
        } else if (!context.isFinishing) {
            val title = context.getString(R.string.nng_js_before_unload_title)
            // An empty message falls back to the default before-unload text.
            val confirmMessage = if (message.isEmpty()) context.getString(R.string.nng_js_before_unload_message) else message
            // The positive button means leaving the page and the negative one means staying.
            val okText = R.string.nng_js_leave_page
            val cancelText = R.string.nng_js_stay_on_page
            DialogHelper.showDialog(context, title, confirmMessage, okText, JsPromptConfirmListener(result, null), cancelText,
                    JsCancelListener(result), JsCancelListener(result),
                    JsDismissListener(result), false)
        } else {
            result.cancel()
        }
        return true
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        val fragmentHost = this.fragmentHost
        // With a host set, its webViewFileUploader takes filePathCallback, and returning true
        // tells the WebView the chooser is handled.
        if (fragmentHost != null) {
            (fragmentHost as WebViewFragment).webViewFileUploader.onShowFileChooser(filePathCallback, fileChooserParams)
            return true
        } else {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }

    companion object {

        private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        @JvmStatic
        fun titleFor(context: Context, url: String?): String? {
            // The title starts as the raw URL and stays that way when the URL cannot be parsed.
            var title: String? = url
            // data: URL 使用默认标题
            if (URLUtil.isDataUrl(url)) {
                // Data URLs get a fixed title instead of their encoded content.
                title = context.getString(R.string.nng_js_data_url_title)
            } else {
                try {
                    val urlPath = URL(url)
                    title = context.getString(R.string.nng_js_page_title, urlPath.protocol + "://" + urlPath.host)
                } catch (throwable: MalformedURLException) {
                }

            }
            return title
        }
    }
}
