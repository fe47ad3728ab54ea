/*
 * Handles API errors by showing a fixed toast saying the post was deleted or not found, then
 * passes the error to the base handler.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import app.device.Toaster

internal class DeletedPostErrorCallback : ApiCallExceptionHandler() {
  override fun onError(code: Int, detailCode: Int, errorMessage: String) {
    Toaster.show("글이 삭제되었거나 찾을 수 없습니다.")
    super.onError(code, detailCode, errorMessage)
  }
}
