/*
 * Opens report pages outside the WebView. canHandleUrl claims hosts containing "srp2.naver.com",
 * and shouldOverrideUrl wraps the page as the url parameter of the login page. The result opens in
 * a Custom Tab when findCustomTabsPackage finds a browser, and in the SDK's in-app browser
 * otherwise. Any exception is printed and returns false.
 */
package app.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import com.navercorp.nng.android.sdk.openInAppBrowser
import java.net.URLEncoder

class ReportUriPlugin(private val activityProvider: ActivityProvider) : UrlHandler() {

    /**
     * Picks the Custom Tab browser: it lists activities that can view a browsable http URL and
     * keeps those whose package also resolves the Custom Tabs connection service.
     */
    private fun findCustomTabsPackage(context: Activity): String? {
        val pm = context.packageManager

        // Get default VIEW intent handler.
        val activityIntent = Intent().setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = ArrayList<String>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent().apply {
                action = ACTION_CUSTOM_TABS_CONNECTION
                setPackage(info.activityInfo.packageName)
            }
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }
        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
        // and service calls.
        return if (packagesSupportingCustomTabs.isEmpty()) {
            null
        } else if (packagesSupportingCustomTabs.size == 1) {
            packagesSupportingCustomTabs[0]
        } else if (STABLE_PACKAGE in packagesSupportingCustomTabs) {
            STABLE_PACKAGE
        } else if (GOOGLE_CHROME_PACKAGE in packagesSupportingCustomTabs) {
            GOOGLE_CHROME_PACKAGE
        } else {
            null
        }
    }

    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        val context = activityProvider.parentActivity
        return try {
            val packageName = findCustomTabsPackage(context)
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()

            var reportUrl = "https://nid.naver.com/nidlogin.login?url=" + URLEncoder.encode(url)
            when {
                packageName.isNullOrEmpty() -> {
                    openInAppBrowser(context, reportUrl)
                }
                else -> {
                    // Setting the package sends the tab to the chosen browser instead of the
                    // system default or a chooser.
                    customTabsIntent.intent.setPackage(packageName)
                    customTabsIntent.launchUrl(context, Uri.parse(reportUrl))
                }
            }
            true
        } catch (err: Exception) {
            println(err)
            false
        }
    }

    override fun canHandleUrl(url: String?): Boolean {
        Log.d(TAG, "url:$url")
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        // 위 조건에 해당되면 다른 브라우저를 오픈한다.
        return host.contains("srp2.naver.com")
    }

    companion object {
        private const val TAG = "NaverReportUriPlugin"
        private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"
        private const val STABLE_PACKAGE = "com.android.chrome"
        private const val GOOGLE_CHROME_PACKAGE = "com.google.android.apps.chrome"
    }
}
