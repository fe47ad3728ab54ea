/*
 * Picks an API mode by name, matched against the ApiMode constants ignoring case. It stores the
 * mode in ApiModeHolder and then applies it to SdkSettings.
 */
package com.navercorp.nng.android.sdk

import androidx.annotation.Keep
import config.ApiMode
import config.ApiModeHolder
import settings.SdkSettings
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

@Keep
object NNGConfigWrapper {
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun configuration(apiMode: String) {
        // unknown mode names fall back to REAL
        ApiModeHolder.apiMode = ApiMode.values().firstOrNull { it.name.equals(apiMode, true) } ?: ApiMode.REAL
        // A name such as "Real" matches REAL ignoring case, and the settings read the mode back
        // from the holder just written.
        SdkSettings.instance.applyApiMode(ApiModeHolder.apiMode)
    }
}
