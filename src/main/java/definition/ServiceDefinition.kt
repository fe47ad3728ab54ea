package definition

import com.navercorp.nng.android.sdk.api.Host
import network.Scheme

/** A Retrofit service interface and the host it is called on. */
interface ServiceDefinition {
    val scheme: Scheme
    val domain: Host
    val apiClass: Class<*>
}
