package app.navigation

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.device.KeyboardVisibilityListener

/**
 * A dialog holding a FragmentNavigator. The hidden lifecycle fragment's events reach the dialog as
 * a FragmentStateListener and are passed on to the navigator; the navigator's stack changes come
 * back as NavigationObserver calls.
 */
abstract class BaseDialog(context: Context, lifecycle: LifecycleRegistry, themeResId: Int) :
    Dialog(context, themeResId), FragmentStateListener, NavigationObserver, KeyboardVisibilityListener {

    val navigator = FragmentNavigator(lifecycle).also { it.addObserver(this) }

    override fun onStart(lifecycleOwner: LifecycleOwner) = navigator.onStart(lifecycleOwner)

    override fun onResume(lifecycleOwner: LifecycleOwner) = navigator.onResume(lifecycleOwner)

    override fun onPause(lifecycleOwner: LifecycleOwner) = navigator.onPause(lifecycleOwner)

    override fun onStop(lifecycleOwner: LifecycleOwner) = navigator.onStop(lifecycleOwner)

    override fun onDestroy(lifecycleOwner: LifecycleOwner) = navigator.onDestroy(lifecycleOwner)

    /** The back key goes to the navigator first; when it consumes nothing, the dialog closes. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!navigator.handleBack()) super.onBackPressed()
    }

    override fun onKeyboardVisibilityChanged(isOpen: Boolean, height: Int, statusBarHeight: Int, navigationBarHeight: Int) {}
}
