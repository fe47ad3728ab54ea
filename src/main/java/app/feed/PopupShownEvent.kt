package app.feed

import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import kotlin.jvm.internal.Ref

/** The list screen got its board id: the boards are loaded, then that board is selected. */
class PopupShownEvent(
    val repository: Ref.ObjectRef<ArticleServiceViewModel>,
    val boardPage: FeedListFragment,
    val boardId: Int
) : () -> Unit {
    override fun invoke() {
        val activity = ActivityHolder.activity ?: return
        repository.element.boards(activity)?.enqueueWithHandler(
            BoardsCallback(boardPage) { boardPage.selectBoard(boardId, true) },
            FeedLoadFailure(boardPage)
        )
    }
}
