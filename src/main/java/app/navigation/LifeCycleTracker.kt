package app.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the host app goes to the background (its last started activity stops) and when it
 * comes back (an activity starts again), counting from registration (NNGLink.initLifecycleTracker).
 */
abstract class LifeCycleTracker(val activity: Activity) : Application.ActivityLifecycleCallbacks {
    private var started = 0

    abstract fun onForeground(activity: Activity?)

    abstract fun onBackground(activity: Activity?)

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) onForeground(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) onBackground(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
