/*
 * Copies the constructor's board name and id into the adapter's board entry when invoked, ignoring
 * the lounge argument, then redraws the list.
 */
package app.feed.write

import app.feed.content.BoardContent
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

class BoardTagUpdateCallback(
    val host: FeedWriteFragment,
    val board: Board
) : Function1<SimpleLounge, Unit> {
    override fun invoke(lounge: SimpleLounge) {
        (host.adapter?.photos?.get(host.TYPE_BOARD) as BoardContent).also {
            it.boardName = board.board?.boardName
            // Id -1 when the entry has no inner board.
            it.boardId = board.board?.boardId ?: -1
        }
        host.adapter?.notifyDataSetChanged()
    }
}
