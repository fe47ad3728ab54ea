package app.feed

import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

/** The feeds could not be had: the error layout with the message, whose retry loads again. */
class FeedLoadFailure(val boardPage: FeedListFragment) : ApiCallExceptionHandler() {
    override fun onError(statusCode: Int, errorCode: Int, errorMessage: String) {
        super.onError(statusCode, errorCode, errorMessage)
        boardPage.swipeRefreshLayout.isRefreshing = false
        boardPage.updateErrorState(true, errorMessage)
    }
}
