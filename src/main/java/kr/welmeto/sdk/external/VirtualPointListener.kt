package kr.welmeto.sdk.external

/**
 * @brief Receives the result of a virtual point request:
 * the point name and remaining point on success, a reason on failure.
 **/
interface VirtualPointListener {

  /**
   * remainingPoint is a Long, so balances past the Int range fit.
   */
  fun onSuccess(pointName: String, remainingPoint: Long)
  fun onFailure(reason: String)
}
