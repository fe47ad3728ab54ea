package app.navigation

import androidx.lifecycle.LifecycleOwner

/** Gets the lifecycle of the popup's hidden WebFileFragment, relayed one call per event. */
interface FragmentStateListener {
    fun onCreate(lifecycleOwner: LifecycleOwner) {}
    fun onStart(lifecycleOwner: LifecycleOwner) {}
    fun onResume(lifecycleOwner: LifecycleOwner) {}
    fun onPause(lifecycleOwner: LifecycleOwner) {}
    fun onStop(lifecycleOwner: LifecycleOwner) {}
    fun onDestroy(lifecycleOwner: LifecycleOwner) {}
}
