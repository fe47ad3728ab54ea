/*
 * Lets the base handler process an API error first, then shows the server's error message as a
 * toast.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import app.device.Toaster

internal class ErrorToastCallback : ApiCallExceptionHandler() {
  override fun onError(code: Int, detailCode: Int, errorMessage: String) {
    super.onError(code, detailCode, errorMessage)
    Toaster.show(errorMessage)
  }
}
