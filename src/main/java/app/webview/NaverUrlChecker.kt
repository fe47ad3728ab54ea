/*
 * Decides whether a URL counts as one of the listed mobile pages under naver.com. isNaverMobileUrl
 * first requires an http(s) URL whose host ends in ".naver.com". It then accepts the URL at once
 * when getLoginType reads "applogin" from its query. Otherwise it compares host plus path against
 * a fixed list, and if java.net.URL rejects the input it falls back to an exact match against full
 * URLs. Both lists are read-only and shared by every call.
 */
package app.webview

import android.text.TextUtils

import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.util.regex.Pattern

abstract class NaverUrlChecker {
    companion object {
        /**
         * Compared as whole strings, including scheme and trailing slash, and only when
         * java.net.URL rejects the input.
         */
        private val mobileUrls = arrayOf(
            "http://m.mail.naver.com/",
            "http://m.calendar.naver.com/main.nhn",
            "http://m.commcast.naver.com/",
            "http://m.commcast.naver.com/",
            "http://m.kin.naver.com/mobile/mykin/messageList.nhn",
            "http://m.ndrive.naver.com/",
            "http://m.nphoto.naver.com/",
            "http://m.contact.naver.com/",
            "http://m.note.naver.com/"
        )
        
        private val mobileHosts = arrayOf(
            "m.mail.naver.com",
            "m.mail.naver.com/write/index.nhn",
            "m.calendar.naver.com/main.nhn",
            "m.calendar.naver.com",
            "m.kin.naver.com/mobile/mykin/messageList.nhn",
            "m.kin.naver.com/mobile/qna/question.nhn",
            "m.ndrive.naver.com",
            "m.nphoto.naver.com",
            "m.contact.naver.com",
            "moneybook.naver.com/m",
            "m.myshelf.naver.com",
            "m.memo.naver.com",
            "m.memo.naver.com/plugin/view.nhn",
            "m.memo.naver.com/mobile/memo.nhn",
            "m.note.naver.com",
            "m.me.naver.com/mobile/main.nhn",
            "nid.naver.com/mobile/user/help/myInfo.nhn",
            "m.bookmark.naver.com/mobile/index.nhn",
            "m.me.naver.com/mobile/main.nhn?vTabCode=V0001"
        )
        
        @JvmStatic
        fun getLoginType(url: String): String? {
            // The parameter is looked for only after the first '?'; a URL with no query gives
            // null.
            val questionMarkIndex = url.indexOf('?')
            if (questionMarkIndex < 0) return null
            
            val parameterName = "logintype"
            // Takes the first "logintype=" after the '?', reads up to the next '&' or the end of
            // the string, then URL-decodes it; e.g. "?a=1&logintype=applogin&b=2" yields
            // "applogin".
            val start = url.indexOf("$parameterName=", questionMarkIndex + 1)
            val end = url.indexOf('&', start)
            
            return if (start < 0) {
                null
            } else if (end < 0) {
                URLDecoder.decode(url.substring(start + parameterName.length + 1))
            } else {
                URLDecoder.decode(url.substring(start + parameterName.length + 1, end))
            }
        }
        
        @JvmStatic
        fun isNaverMobileUrl(url: String): Boolean {
            // Whole-string match: http or https, with a host ending in ".naver.com", so a bare
            // "naver.com" host fails; the host part stops at the first '/', '?' or '#'.
            if (!Pattern.matches("https?://[^/?#]*\\.naver\\.com(/.*)?", url)) {
                return false
            }
            
            val loginType = getLoginType(url)
            val isAppLogin = loginType != null && loginType == "applogin"
            
            if (isAppLogin) {
                return true
            }
            
            try {
                val naverUrl = URL(url)
                var hostAndPath = naverUrl.host
                val path = naverUrl.path
                
                if (!TextUtils.isEmpty(path) && path.length > 1) {
                    hostAndPath += path
                }
                
                return mobileHosts.contains(hostAndPath)
            } catch (e: MalformedURLException) {
                return mobileUrls.contains(url)
            }
        }
    }
}
