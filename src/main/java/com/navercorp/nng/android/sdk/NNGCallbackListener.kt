package com.navercorp.nng.android.sdk

import androidx.annotation.Keep

/** The host's listener (NNGLink.setSdkLoadListener). */
@Keep
interface NNGCallbackListener {
    /** A banner asked for the in-game menu named by [code]. */
    fun onCallInGameMenuCode(code: String)
}
