/* Stand-in for the Naver ID login SDK's sign-in state (see stubs/naveridlogin/NaverIdLogin.kt). */
package naveridlogin

enum class LoginState {
    NEED_INIT,
    NEED_LOGIN,
    OK,
}
