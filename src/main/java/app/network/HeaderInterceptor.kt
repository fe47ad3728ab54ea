/*
 * Appends the domain supporter's headers to each request before it proceeds. Null values become
 * empty strings, and existing headers with the same name are kept.
 */
package app.network

import domain.DomainConfig
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(
    private val domain: DomainConfig,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val headers = chain.request().headers.newBuilder()

        domain.supporter.getHeaders().forEach {
            headers.add(it.key, it.value ?: "")
        }
        builder.headers(headers.build())

        return chain.proceed(builder.build())
    }
}
