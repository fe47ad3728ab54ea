package domain

import com.navercorp.nng.android.sdk.api.util.ApiCallSupporter

/** A host's base URL and its call supporter. */
class DomainConfig(val baseUrl: String, val supporter: ApiCallSupporter)
