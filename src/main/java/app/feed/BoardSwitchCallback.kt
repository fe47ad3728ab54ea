/*
 * Switches the fragment to a board: clears the error state, stores boardInfo, shows the name,
 * clears the loading flag and reloads articles for boardPage.boardId, so callers must set boardId
 * first.
 */
package app.feed

import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo

class BoardSwitchCallback(
    val boardPage: FeedListFragment
) : (String?, BoardInfo?, Boolean) -> Unit {
    override fun invoke(boardName: String?, boardInfo: BoardInfo?, joined: Boolean) {
        boardPage.updateErrorState(false, null)
        boardPage.currentBoardInfo = boardInfo
        boardPage.titleView.text = boardName
        boardPage.onBoardLoading.set(false)
        boardPage.loadArticles(boardPage.boardId, true)
    }
}
