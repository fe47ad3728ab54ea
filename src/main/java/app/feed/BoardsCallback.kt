package app.feed

import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.Boards

class BoardsCallback(
    val boardPage: FeedListFragment,
    val onComplete: () -> Unit
) : EmptyApiCallback() {
    override fun onSuccess(response: Any?) {
        // The cast throws unless the response is Boards. onComplete runs only after boards are
        // stored.
        val boards: Boards = response as Boards
        super.onSuccess(boards)
        boardPage.boards = boards
        onComplete()
    }
}
