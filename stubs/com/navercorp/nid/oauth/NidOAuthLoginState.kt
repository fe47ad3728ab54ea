/* Stand-in for the Naver ID login SDK's login state (see com/navercorp/nid/NaverIdLoginSDK.kt). */
package com.navercorp.nid.oauth

enum class NidOAuthLoginState {
    NEED_INIT,
    NEED_LOGIN,
    OK,
}
