package com.navercorp.nng.android.sdk.api.controller

import config.ApiMode
import config.ApiModeHolder
import core.SdkContext

/** Base of the repositories: the API mode they call in and the SDK's context (its lounge). */
abstract class ApiServiceViewModel {
    protected val platform: ApiMode
        get() = ApiModeHolder.apiMode

    protected val sdkConfigure: SdkContext
        get() = SdkContext.getInstance()
}
