package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import app.navigation.StackDialog
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser

/** The host's current activity and what the SDK shows over it. */
object ActivityHolder {
    var activity: Activity? = null

    /** The dialog shown last, shown again when the app comes back to the foreground. */
    var dialog: Dialog? = null

    /** The SDK popup while it shows. */
    var stackDialog: StackDialog? = null

    var sdkLoadListener: NNGCallbackListener? = null

    /** The signed-in user's lounge membership, loaded after each sign-in or token refresh. */
    var simpleUser: SimpleUser? = null

    lateinit var uiHandler: Handler

    var isInitialized = false
}
