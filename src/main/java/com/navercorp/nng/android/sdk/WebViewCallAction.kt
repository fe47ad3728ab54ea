/*
 * Looks up an article's feed link URL and records the activity in ActivityHolder. On the main
 * thread it then either replaces the stack dialog's content with the URL, creating and showing the
 * dialog when needed, or pushes the URL as a popup through showPopup.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import kotlin.jvm.internal.Ref
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel

internal class WebViewCallAction(
  private val callRef: Ref.ObjectRef<*>,
  private val activity: Activity,
  private val articleId: Long,
  private val isNewWindow: Boolean
) : () -> Unit {
  override fun invoke() {
    // The URL is fetched on the calling thread, before the switch to the main thread.
    val url = (callRef.element as ArticleServiceViewModel).getFeedLink(activity, articleId).url
    ActivityHolder.activity = activity
    runOnMainThread {
      if (isNewWindow) {
        val body = ReplacePopupFactory(activity)
        if (ActivityHolder.stackDialog == null) {
          ActivityHolder.stackDialog = LifecycleDialogHelper.createLifecycleDialog(activity)
        }
        ActivityHolder.stackDialog?.let { dialog ->
          dialog.navigator.replace(ReplaceFragmentAction(body, dialog, url))
          if (!dialog.isShowing && dialog.window != null) {
            dialog.show()
          }
        }
      } else {
        LifecycleDialogHelper.showPopup(activity, url, ShowPopupFactory(activity))
      }
    }
  }
}
