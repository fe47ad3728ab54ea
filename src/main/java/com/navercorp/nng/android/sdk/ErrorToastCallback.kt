package com.navercorp.nng.android.sdk

import apierror.ErrorHandler
import app.device.Toaster

internal class ErrorToastCallback : ErrorHandler() {
  override fun onError(code: Int, detailCode: Int, errorMessage: String) {
    super.onError(code, detailCode, errorMessage)
    // Shows the server's message after base handling.
    Toaster.show(errorMessage)
  }
}
