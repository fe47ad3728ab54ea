package com.navercorp.nng.android.sdk

/** The theme of the SDK's popups. */
object SdkPopup {
    val theme = R.style.Theme_NNG_Android_Translucent
}
