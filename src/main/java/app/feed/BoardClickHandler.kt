/*
 * Decides what happens when a board is chosen, based on whether it is shown. For a shown board, a
 * user whose joinStatus is not "JOIN" gets a join prompt: its join action is LoungeSelectAction,
 * and its other action moves to the all board when allowAll is set. A member switches straight to
 * the chosen board. For a board that is not shown, only allowAll leads anywhere, namely to the all
 * board; otherwise nothing happens.
 */
package app.feed

import app.device.Toaster
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD_INFO
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.showRequiredDialog
import kotlin.jvm.internal.Ref

class BoardClickHandler(
    val callback: BoardSwitchCallback,
    val board: Board,
    val joinedFlag: Ref.BooleanRef,
    val allowAll: Boolean,
    val boardPage: FeedListFragment
) : (Boolean) -> Unit {
    override fun invoke(isShown: Boolean) {
        if (isShown) {
            // A null simpleUser also counts as not joined and gets the prompt.
            if (ActivityHolder.simpleUser?.joinStatus != "JOIN") {
                val message = "라운지에 가입해야 글을 볼 수 있는 게시판입니다.\n가입하시겠습니까?"
                showRequiredDialog(
                    message,
                    LoungeSelectAction(boardPage, callback, board, joinedFlag),
                    {
                        if (allowAll) {
                            // boardId is reset to 0 before the callback, because
                            // BoardSwitchCallback loads articles for boardPage.boardId.
                            boardPage.boardId = 0
                            callback(ALL_BOARD.boardName, ALL_BOARD_INFO, true)
                            Toaster.show("전체게시판으로 이동합니다.")
                        }
                    }
                )
            } else {
                // joinedFlag is a shared reference, so the value passed is whatever it holds at
                // click time, not at construction.
                callback(board.board?.boardName, board.board, joinedFlag.element)
            }
        } else if (allowAll) {
            boardPage.boardId = 0
            callback(ALL_BOARD.boardName, ALL_BOARD_INFO, true)
            Toaster.show("전체게시판으로 이동합니다.")
        }
    }
}
