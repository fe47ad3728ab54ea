/*
 * Stand-in for the Naver ID login SDK's token client (see com/navercorp/nid/NaverIdLoginSDK.kt): a
 * local token needs no refresh, so a refresh succeeds while signed in.
 */
package com.navercorp.nid.oauth

import com.navercorp.nid.NaverIdLoginSDK

class NidOAuthLogin {
    suspend fun refreshToken(): Boolean = NaverIdLoginSDK.getAccessToken() != null
}
