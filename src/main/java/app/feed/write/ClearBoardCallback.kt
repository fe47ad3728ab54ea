/*
 * Clears the board entry of the adapter's photos list to an empty name and id 0, then redraws the
 * list.
 */
package app.feed.write

import app.feed.content.BoardContent

class ClearBoardCallback(val host: FeedWriteFragment) : Function0<Unit> {
    override fun invoke() {
        (host.adapter?.photos?.get(host.TYPE_BOARD) as BoardContent).also {
            it.boardName = ""
            it.boardId = 0
        }

        host.adapter?.notifyDataSetChanged()
    }
}
