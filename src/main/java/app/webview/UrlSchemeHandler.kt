/*
 * Routes non-web links from a web view to other apps. handleScheme takes the text before the first
 * ':' as the scheme, looks up a handler name in actionMap and calls that static method by
 * reflection. Each map value must therefore name a public static method taking (Context, String)
 * and returning Boolean. Each handler starts one activity in a new task, and any exception,
 * including one thrown inside a handler, makes handleScheme return false. openUrlIntent is a
 * separate path that tries a VIEW intent and then a SEND intent for the same URI.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager

import java.lang.reflect.InvocationTargetException

abstract class UrlSchemeHandler {
    companion object {
        /**
         * Keys are matched exactly and case-sensitively, so "TEL:123" finds no entry and is not
         * handled.
         */
        private val actionMap = HashMap<String, String>(8).apply {
            put("tel", "doActionView")
            put("mailto", "doActionView")
            put("sms", "doOpenSMS")
            put("mms", "doOpenSMS")
            put("geo", "doActionView")
            put("market", "doActionView")
            put("intent", "doOpenNewIntent")
        }
        
        @JvmStatic
        fun hasTelephony(activity: Activity?): Boolean {
            if (activity == null) return false
            
            val packageManager = activity.packageManager
            val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val hasFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            val phoneType = telephonyManager.phoneType
            
            // True when the device declares the telephony feature or the TelephonyManager reports
            // a phone type other than 0 (PHONE_TYPE_NONE).
            return hasFeature || phoneType != 0
        }
        
        @JvmStatic
        fun handleScheme(activity: Activity?, url: String?): Boolean {
            if (activity == null || url.isNullOrEmpty()) return false
            
            val colonIndex = url.indexOf(':')
            // Rejects URLs with no colon, or with the colon at index 0 as in ":abc", where the
            // scheme would be empty.
            if (colonIndex <= 0) return false
            
            val scheme = url.substring(0, colonIndex)
            val actionMethod = actionMap[scheme] ?: return false
            
            // Dispatches to the handler method named for the URL scheme
            try {
                // Because the handlers are @JvmStatic, they exist as static methods on
                // UrlSchemeHandler itself, which is where getMethod finds them; for a static
                // method the receiver passed to invoke is ignored.
                val method = UrlSchemeHandler::class.java.getMethod(
                    actionMethod, Context::class.java, String::class.java
                )
                return method.invoke(UrlSchemeHandler::class.java, activity, url) as Boolean
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside the handler, such as ActivityNotFoundException when no
                // app takes the intent, arrive wrapped in InvocationTargetException.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        
        /** tel, mailto, geo and market links: the app that views them. */
        @JvmStatic
        fun doActionView(context: Context, url: String): Boolean {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return true
        }

        /** sms and mms links: the messaging app, addressed to the link's number. */
        @JvmStatic
        fun doOpenSMS(context: Context, url: String): Boolean {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return true
        }

        /** intent links: the intent the link describes. */
        @JvmStatic
        fun doOpenNewIntent(context: Context, url: String): Boolean {
            // parseUri with URI_INTENT_SCHEME rebuilds the intent described by an "intent:" URL; a
            // malformed URL throws, and handleScheme turns that into false.
            context.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return true
        }

        @JvmStatic
        fun openUrlIntent(activity: Activity?, url: String?) {
            if (activity == null) return
            


                // Any exception from the VIEW attempt, including a missing matching activity, is
                // swallowed and triggers one SEND attempt with the same URI, whose failure is
                // ignored as well.
                val success = try {
                    val uri = Uri.parse(url)
                    Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.let {
                        activity.startActivity(it)
                    }
                    true
                } catch (e: Exception) {
                    false
                }
                if (!success) {
                    try {
                        val uri = Uri.parse(url)
                        Intent(Intent.ACTION_SEND, uri).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }.let {
                            activity.startActivity(it)
                        }
                    } catch (_: Exception) {
                    }
                }

        }
    }
}
