/* Stand-in for the Naver ID login SDK's sign-in callback (see stubs/jg/a_2.kt). */
package mg

interface l_2 {
    fun onSuccess()

    /** An HTTP failure. */
    fun a(httpStatus: Int, message: String)

    fun onError(errorCode: Int, message: String)
}
