/* Stand-in for the Naver ID login SDK's sign-in callback (see stubs/naveridlogin/NaverIdLogin.kt). */
package naveridlogin

interface LoginCallback {
    fun onSuccess()

    /** An HTTP failure. */
    fun onFailure(httpStatus: Int, message: String)

    fun onError(errorCode: Int, message: String)
}
