package app.network

import com.navercorp.nng.android.core.api.entity.WebViewCall
import java.lang.reflect.Type
import http.Call
import http.CallAdapterFactory
import http.Retrofit

class WebViewCallAdapterFactory(
    retrofit: Retrofit
) : CallAdapterFactory {
    private val responseType: Type = WebViewCall::class.java

    override fun getResponseType(): Type {
        return responseType
    }

    override fun adapt(
        call: Call
    ): Any {
        // The full request URL is passed as the domain, not just its host.
        val domain: String = call.request().url().toString()
        // Each header name maps to the single value that get returns; a missing value becomes an
        // empty string.
        val headers: Map<String, String> = call.request().headers().names().associateWith {
            call.request().headers().get(it) ?: ""
        }
        return WebViewCall(domain, headers)
    }
}
