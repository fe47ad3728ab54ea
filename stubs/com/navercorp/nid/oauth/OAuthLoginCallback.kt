/* Stand-in for the Naver ID login SDK's sign-in callback (see com/navercorp/nid/NaverIdLoginSDK.kt). */
package com.navercorp.nid.oauth

interface OAuthLoginCallback {
    fun onSuccess()
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}
