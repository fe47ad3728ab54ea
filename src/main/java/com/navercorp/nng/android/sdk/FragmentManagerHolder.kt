package com.navercorp.nng.android.sdk

import android.app.FragmentManager

/** The fragment manager of the activity the SDK popup was last opened over. */
@Suppress("DEPRECATION")
object FragmentManagerHolder {
    lateinit var fragmentManager: FragmentManager
}
