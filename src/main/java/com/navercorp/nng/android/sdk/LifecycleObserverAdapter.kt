/*
 * Reacts to fragment state changes only on destroy, where it hands the callback the fragment in
 * the shared reference; all other events do nothing.
 */
package com.navercorp.nng.android.sdk

import android.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.navigation.FragmentStateListener
import kotlin.jvm.internal.Ref

/*internal*/ class LifecycleObserverAdapter(private val callback: (Fragment) -> Unit, private val ref: Ref.ObjectRef<out Fragment>) : FragmentStateListener {
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
    }

    override fun onStart(lifecycleOwner: LifecycleOwner) {
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Passes the fragment the ref holds at destroy time.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // The ref is read at call time, so a fragment set after construction is seen.
        callback.invoke(ref.element)
    }

    override fun onStop(lifecycleOwner: LifecycleOwner) {
    }
}
