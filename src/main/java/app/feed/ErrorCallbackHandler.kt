/*
 * Runs errorAction after the base handler has handled an API error, so a failure continues down
 * the same path as a success.
 */
package app.feed

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

class ErrorCallbackHandler(val errorAction: () -> Unit) : ApiCallExceptionHandler() {
    override fun onError(code: Int, subCode: Int, errorMessage: String) {
        super.onError(code, subCode, errorMessage)
        errorAction()
    }
}
