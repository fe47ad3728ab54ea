/*
 * Manages dialogs whose lifecycle follows a hidden WebFileFragment added to the activity's
 * fragment manager under a fixed tag. The fragment-based methods first store the activity's
 * fragment manager in FragmentManagerHolder. createLifecycleDialog builds the shared StackDialog,
 * and its dismiss listener undoes that setup. showPopup reuses ActivityHolder.stackDialog, or
 * creates it when it is null, and then pushes a fragment onto its navigator.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.app.Fragment
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.dialog.PlaceholderDialog
import app.navigation.BaseFragment
import app.navigation.StackDialog
import app.navigation.WebFileFragment
import kotlin.jvm.internal.Ref

object LifecycleDialogHelper {

  @Suppress("DEPRECATION")
  fun attachLifecycleFragment(activity: Activity, body: (Fragment) -> Unit) {
    FragmentManagerHolder.fragmentManager = activity.fragmentManager
    val fragment = Ref.ObjectRef<WebFileFragment>()
    fragment.element = WebFileFragment()
    fragment.element.observers += LifecycleObserverAdapter(body, fragment)
    // The fragment has no visible role and is only hidden. commitAllowingStateLoss lets the
    // transaction run even after the activity has saved its state.
    FragmentManagerHolder.fragmentManager.beginTransaction()
        .add(fragment.element, WebFileFragment.LIFECYCLE_PERMISSION_FRAGMENT_TAG)
        .hide(fragment.element)
        .commitAllowingStateLoss()
  }

  @Suppress("DEPRECATION")
  fun clearLifecycleFragment(activity: Activity) {
    FragmentManagerHolder.fragmentManager = activity.fragmentManager
    val findFragmentByTag =
        FragmentManagerHolder.fragmentManager.findFragmentByTag(WebFileFragment.LIFECYCLE_PERMISSION_FRAGMENT_TAG)
    // Does nothing when no fragment carries the permission tag.
    findFragmentByTag?.run {
      FragmentManagerHolder.fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
  }

  @Suppress("DEPRECATION")
  fun createLifecycleDialog(activity: Activity): StackDialog {
    FragmentManagerHolder.fragmentManager = activity.fragmentManager

    // Remember whether hardware acceleration was already on, so dismissing restores the old state
    val isFlag = (activity.window.attributes.flags and
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0

    if (!isFlag) {
      activity.window.setFlags(
          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
          WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
      )
    }

    val lifecycleFragment = WebFileFragment()

    val stackDialog = StackDialog(
        activity,
        lifecycleFragment.lifecycleRegistry,
        SdkPopup.theme
    ).also {
      // The dialog is built from the hidden fragment's lifecycleRegistry and is also registered as
      // one of that fragment's observers.
      lifecycleFragment.observers += it
    }

    FragmentManagerHolder.fragmentManager.beginTransaction()
        .add(lifecycleFragment, WebFileFragment.LIFECYCLE_FRAGMENT_TAG)
        .hide(lifecycleFragment)
        .commitAllowingStateLoss()

    stackDialog.setOnDismissListener(DialogInterface.OnDismissListener {
      (ActivityHolder.stackDialog?.contentView as ViewGroup).removeAllViews()

      val fragment =
          FragmentManagerHolder.fragmentManager.findFragmentByTag(WebFileFragment.LIFECYCLE_FRAGMENT_TAG)
      if (fragment is WebFileFragment && ActivityHolder.stackDialog != null) {
        FragmentManagerHolder.fragmentManager.beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
      }

      // Clears the flag only if this call was the one that set it.
      if (!isFlag) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
      }

      // Clearing the shared reference makes the next showPopup or WebViewCallAction build a fresh
      // dialog.
      ActivityHolder.stackDialog = null
    })

    return stackDialog
  }

  fun showPopup(context: Activity, title: Any?, body: (StackDialog) -> BaseFragment) {
    if (ActivityHolder.stackDialog == null) {
      ActivityHolder.stackDialog = createLifecycleDialog(context)
    }
    ActivityHolder.stackDialog?.let { dialog ->
      dialog.navigator.push(CommitFragmentAction(body, dialog, title))
      // Shows the dialog only when it is not already visible and still has a window. A repeat call
      // only pushes another fragment.
      if (!dialog.isShowing && dialog.window != null) {
        dialog.show()
      }
    }
  }

  fun showContentDialog(context: Activity, view: View, callback: () -> Unit) {
    val dialog = PlaceholderDialog(context, SdkPopup.theme)
    dialog.setContentView(view)
    // The dialog cannot be cancelled, so callback runs only when something dismisses the dialog
    // explicitly.
    dialog.setCancelable(false)
    dialog.setOnDismissListener {
      callback()
    }
    dialog.show()
    ActivityHolder.dialog = dialog
  }
}
