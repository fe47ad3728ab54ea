package app.feed

import apierror.ErrorHandler

class ErrorCallbackHandler(val errorAction: () -> Unit) : ErrorHandler() {
    override fun onError(code: Int, subCode: Int, errorMessage: String) {
        super.onError(code, subCode, errorMessage)
        // Runs after the base handling, for every error code.
        errorAction()
    }
}
