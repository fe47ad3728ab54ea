/* Stand-in for the Naver ID login SDK's sign-in state (see stubs/jg/a_2.kt). */
package mg

enum class h_2 {
    NEED_INIT,
    NEED_LOGIN,
    OK,
}
