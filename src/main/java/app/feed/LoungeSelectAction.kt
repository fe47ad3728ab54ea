/*
 * Handles a chosen lounge by reloading the board list and then showing the joined-lounge dialog.
 * Confirming the dialog reports the board name, the board and the auth flag to onBoardSelected.
 * The same completion is given to both the success handler and the error handler, and nothing is
 * requested while no activity is held.
 */
package app.feed

import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import kotlin.jvm.internal.Ref
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel

internal class LoungeSelectAction(
        private val boardPage: FeedListFragment,
        private val onBoardSelected: (String?, Board.Board?, Boolean) -> Unit,
        private val board: Board,
        private val authFlag: Ref.BooleanRef
) : Function1<Any?, Unit> {
    override fun invoke(lounge: Any?) {
        // Any argument that is not a SimpleLounge, including null, throws here.
        val simpleLounge = lounge as SimpleLounge

        val joinedApplicableCallback: () -> Unit = {
            val loungeName = simpleLounge.loungeName ?: ""
            boardPage.showJoinedLoungeDialog(
                    loungeName = loungeName
            ) {

                // authFlag is read when the dialog is confirmed, so changes made to it after
                // construction are seen.
                onBoardSelected(
                        board.board?.boardName,
                        // 게시판 정보를 리턴
                        board.board,
                        authFlag.element
                )
            }
        }

        val feedRepository = ArticleServiceViewModel.getInstance()
        val activity = ActivityHolder.activity
        if (activity != null) {
            feedRepository.boards(parentActivity = activity)?.enqueueWithHandler(
                    callback = BoardsCallback(
                            boardPage = boardPage,
                            onComplete = joinedApplicableCallback
                    ),
                    eHandler = ErrorCallbackHandler(
                            errorAction = joinedApplicableCallback
                    )
            )
        }
    }
}
