/*
 * Puts the feed write popup behind login and an activity-restriction check. Once the login dialog
 * reports true, a user restricted by support sees an alert with the release date. Anyone else gets
 * a FeedWriteFragment, prefilled with the title, body and image, pushed into the shared stack
 * dialog on the main thread.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.net.Uri
import app.dialog.AlertDialogBuilder
import app.feed.write.FeedWriteFragment

internal class RestrictCheckAction(
    private val activity: Activity,
    private val messageId: Int,
    private val title: String,
    private val body: String,
    private val image: Uri?
) : () -> Unit {
    override fun invoke() {
        showLoginDialog(activity) {
            if (it) {
                // A null user or a null flag counts as unrestricted, because only an exact true
                // takes this branch.
                if (ActivityHolder.simpleUser?.isRestrictBySupport == true) {
                    val simpleUser = ActivityHolder.simpleUser
                    AlertDialogBuilder(activity).apply {
                        message =
                            "현재 활동제한 상태입니다.\n활동제한 기간동안 해당라운지에서 글쓰기와 댓글쓰기, 채팅 등의 활동을 하실 수 없습니다."
                        dateText = simpleUser?.restrictStatus?.releaseDateStr
                        positiveText = context.resources.getString(R.string.restrictConfirm)
                        negativeListener = null
                    }.build().show()
                } else {

                    // The popup is built on the main thread, since the login dialog callback may
                    // arrive on another thread.
                    runOnMainThread {
                        LifecycleDialogHelper.showPopup(activity, messageId) {
                            return@showPopup FeedWriteFragment(activity).also { feedWriteFragment ->
                                feedWriteFragment.title = title
                                feedWriteFragment.body = body
                                feedWriteFragment.imageUri = image
                            }
                        }
                    }
                }
            }
        }
    }
}
