/*
 * Gates article writing after a login check, and does nothing unless an activity exists and
 * isLoggedIn is true. The checks run in order. A support-restricted user sees a restriction dialog
 * with the release date. A board without memberWriteBoard goes straight to showRestrictCheck. A
 * non-member gets a join prompt. A member reaches showRestrictCheck. After a join, the boards are
 * fetched again, and the joined-lounge dialog appears whether the fetch succeeds or fails; its
 * callback then runs showRestrictCheck.
 */
package app.feed

import app.dialog.AlertDialogBuilder
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.showRestrictCheck
import com.navercorp.nng.android.sdk.showRequiredDialog
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel

class WriteCheckLambda(val boardPage: FeedListFragment) : (Boolean) -> Unit {
    override fun invoke(isLoggedIn: Boolean) {
        ActivityHolder.activity?.let loginCallback@{ activity ->
            if (!isLoggedIn) return@loginCallback

            // A null simpleUser skips the restriction check and falls through to the board check.
            ActivityHolder.simpleUser?.let {
                if (it.isRestrictBySupport) {
                    val releaseDateStr = it.restrictStatus?.releaseDateStr
                    AlertDialogBuilder(context = activity).run {
                        val content = context.getString(R.string.restrictedStatus)
                        message = "현재 활동제한 상태입니다." +
                                "\n활동제한 기간동안 해당라운지에서 글쓰기와 댓글쓰기," +
                                " 채팅 등의 활동을 하실 수 없습니다."
                        dateText = releaseDateStr
                        title = content
                        dismissListener = null
                        build().show()
                    }
                    return@loginCallback
                }
            }

            // A null currentBoardInfo or a null flag fails the true comparison, so such boards
            // also take this branch.
            if (boardPage.currentBoardInfo?.memberWriteBoard != true) {
                showRestrictCheck(activity, boardPage.boardId)
                return@loginCallback
            }

            val user = ActivityHolder.simpleUser
            // A null user counts as a non-member here, so that user gets the join prompt as well.
            if (user?.joinStatus != "JOIN") { // 라운지 멤버가 아닌 경우에만 Dialog 띄어준다.
                val message = "라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?"

                showRequiredDialog(
                    message,
                    { lounge ->
                        val loungeCallback = {
                            boardPage.showJoinedLoungeDialog(
                                lounge.loungeName.orEmpty(),
                                callback = {
                                    showRestrictCheck(activity, boardPage.boardId)
                                }
                            )
                        }

                        ArticleServiceViewModel.getInstance().apply {
                            // This shadows the outer activity; if no activity exists by the time
                            // the user joins, no fetch runs and the joined dialog never appears.
                            val activity = ActivityHolder.activity ?: return@apply
                            // If boards returns null, nothing is enqueued, and loungeCallback does
                            // not run on either path.
                            boards(activity)?.enqueueWithHandler(
                                BoardsCallback(boardPage, loungeCallback),
                                ErrorCallbackHandler(loungeCallback)
                            )
                        }
                    },
                    EmptyAction
                )
                return@loginCallback
            }

            showRestrictCheck(activity, boardPage.boardId)
        }
    }
}
