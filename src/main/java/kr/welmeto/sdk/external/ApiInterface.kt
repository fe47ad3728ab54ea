/*
 * Callback contract delivering a response as an integer code and string data.
 */
package kr.welmeto.sdk.external

interface ApiInterface {
  fun onResponse(code: Int, data: String)
}
