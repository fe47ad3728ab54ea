package app.feed.write

import app.content.BoardContent
import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.ErrorToastCallback
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.Boards

/**
 * The write screen got its board id: the boards the user may write to are loaded for the board
 * picker, and the given board is chosen when it is one of them.
 */
class BoardEventAction(val host: FeedWriteFragment, val boardId: Int) : () -> Unit {
    override fun invoke() {
        ArticleServiceViewModel.getInstance().boards(host.parentActivity)?.enqueueWithHandler(object : EmptyApiCallback<Boards>() {
            override fun onSuccess(response: Boards) {
                host.writeableBoards = response.writableBoardViews
                response.writableBoardViews?.find { it.board?.boardId == boardId }?.board?.let { board ->
                    (host.adapter?.photos?.get(0) as BoardContent).apply {
                        boardName = board.boardName
                        boardId = board.boardId
                    }
                    host.adapter?.notifyDataSetChanged()
                }
            }
        }, ErrorToastCallback())
    }
}
