/*
 * Refresh step reporting success through a callback, plus a cancel hook.
 */
package naver.login

interface LoginTokenProcessor {
    fun requestRefresh(callback: (Boolean) -> Unit)
    fun cancel()
}
