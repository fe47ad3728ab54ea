/*
 * Turns a Retrofit call into a WebViewCall that holds its URL and headers, without executing the
 * call.
 */
package app.network

import com.navercorp.nng.android.core.api.entity.WebViewCall
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class WebViewCallAdapter(
    retrofit: Retrofit
) : CallAdapter<Any, WebViewCall> {
    private val responseType: Type = WebViewCall::class.java

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(
        call: Call<Any>
    ): WebViewCall {
        val domain: String = call.request().url.toString()
        // Holds one entry per header name, with the value OkHttp returns for that name, which is
        // the last one when a name repeats.
        val headers: Map<String, String> = call.request().headers.names().associateWith {
            call.request().headers[it] ?: ""
        }
        return WebViewCall(domain, headers)
    }
}
