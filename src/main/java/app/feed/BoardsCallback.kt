/*
 * Stores the fetched boards on the fragment. WriteCheckLambda passes the same action here and, for
 * failures, to ErrorCallbackHandler.
 */
package app.feed

import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.Boards

class BoardsCallback(
    val boardPage: FeedListFragment,
    val onComplete: () -> Unit
) : EmptyApiCallback<Boards>() {
    override fun onSuccess(response: Boards) {
        // onComplete runs only after boards are stored.
        super.onSuccess(response)
        boardPage.boards = response
        onComplete()
    }
}
