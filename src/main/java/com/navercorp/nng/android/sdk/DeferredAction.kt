package com.navercorp.nng.android.sdk

/** Data handed to a popup screen that runs the action once the screen has it. */
class DeferredAction(val action: () -> Unit)

typealias ActionEvent = DeferredAction
