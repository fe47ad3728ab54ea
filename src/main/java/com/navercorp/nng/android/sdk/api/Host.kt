package com.navercorp.nng.android.sdk.api

import com.navercorp.nng.android.sdk.api.util.ApiCallSupporter
import com.navercorp.nng.android.sdk.api.util.CommonApiCallSupporter
import com.navercorp.nng.android.sdk.api.util.NNGApiCallSupporter
import settings.SdkSettings

/** The servers the services call; base URLs are settings (SdkSettings) of the current API mode. */
enum class Host(val settingKey: String, val supporter: ApiCallSupporter) {
    NNG_API("nng_api_url", NNGApiCallSupporter),
    NNG_WEB("nng_web_url", NNGApiCallSupporter),
    JACKPOT("nng_jackpot_url", CommonApiCallSupporter),
    NNG_ANALYTICS_API("nng_analytics_url", CommonApiCallSupporter);

    val baseUrl: String
        get() = SdkSettings.instance.baseUrl(this)
}
