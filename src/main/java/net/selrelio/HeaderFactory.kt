package net.selrelio

import com.navercorp.nng.android.sdk.ActivityHolder
import core.SdkState
import login.LoginApi

/**
 * Builds the common HTTP headers of API requests.
 */
object HeaderFactory {
    /**
     * Recomputed on every access; a missing http.agent property is formatted as "null".
     */
    val userAgent: String
        get() = String.format(
            "%s  EXAMPLE(client; glink; 100; %s)",
            System.getProperty("http.agent"),
            "1.3.6"
        )

    /**
     * Creates the common headers.
     * The Authorization header is only added while a logged-in activity is present.
     */
    val headers: Map<String, String>
        get() {
            // LinkedHashMap keeps the headers in insertion order, with User-Agent first.
            val headers: MutableMap<String, String> = LinkedHashMap()
            headers.put("User-Agent", userAgent)

            // Client id and secret are read from the SDK state again on every access.
            headers.put("X-Naver-Client-Id", SdkState.getSdkContext().clientInfo().clientId())
            headers.put("X-Naver-Client-Secret", SdkState.getSdkContext().clientInfo().clientSecret())

            ActivityHolder.activity?.let { activity ->
                LoginApi.run {
                    // Without a logged-in user, the headers carry no Authorization entry.
                    if (isLoggedIn(activity)) {
                        headers.put(
                            "Authorization", "Bearer ${getAccessToken(activity)}"
                        )
                    }
                }
            }

            return headers
        }
}
