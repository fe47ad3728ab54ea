/*
 * Robolectric tests that drive the SDK's board and feed screens end to end through NNGLink on a
 * host activity. They learn where the app is by reading the top fragment of the stack dialog's
 * navigator. Loading runs asynchronously, so the helpers wait for fragments and data to arrive
 * before they assert. The ids, counts and titles expected are fixed values of the data these tests
 * run against. Each test signs out afterwards.
 */
package app.feed

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialog.BoardListDialog
import app.content.BoardContent
import app.dialog.MessageDialog
import app.feed.write.FeedWriteFragment
import app.feed2.BlockedFeedViewHolder
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.signIn
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import login.LoginApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** startBoard (paging, board switch, join, blocked author, feed tap) and startFeed. */
@RunWith(RobolectricTestRunner::class)
class BoardScreensTest {
    /**
     * Null while there is no stack dialog, navigator or current record.
     */
    private fun top() = ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment

    /**
     * Throws if a loaded row has no feed, so use it only on lists of feeds.
     */
    private fun feedIds(list: FeedListFragment) = list.adapter.feeds.map { it.feed!!.feedId }

    /** startBoard's list, once its first page is in. */
    private fun openBoard(boardId: Int): FeedListFragment {
        // Both waits are needed: the list fragment is on top before its first page has loaded.
        NNGLink.startBoard(ActivityHolder.activity!!, boardId)
        waitFor { top() is FeedListFragment }
        val list = top() as FeedListFragment
        waitFor { list.adapter.feeds.isNotEmpty() }
        return list
    }

    /**
     * Valid only while a WebViewFragment is on top; the cast throws otherwise.
     */
    private fun pageUrl() = shadowOf((top() as WebViewFragment).webView).lastLoadedUrl!!

    /**
     * Signing out after each test keeps a sign-in from carrying over into the next test.
     */
    @After
    fun signOut() = LoginApi.logout(ActivityHolder.activity!!)

    @Test
    fun startBoardListsTheFeedsAndLoadsTheNextPageAtTheEnd() {
        host()
        val list = openBoard(0)
        // The first page holds 10 feeds; scrolling to its last row, index 9, loads the next page,
        // which brings the total to 15 and ends paging.
        assertEquals(10, list.adapter.feeds.size)
        list.recyclerView.scrollToPosition(9)
        waitFor { list.adapter.feeds.size == 15 }
        assertTrue(list.pagingFinished)
    }

    @Test
    fun theTitleSwitchesBoardAndABlockedAuthorShowsAsBlocked() {
        host()
        val list = openBoard(0)
        list.findViewById<View>(R.id.header_button).performClick()
        val rows = (ShadowDialog.getLatestDialog() as BoardListDialog).listItems
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { (it as? TextView)?.text == "자유게시판" }.performClick()
        // Picking 자유게시판 reloads the list with that board's feeds, newest id first, and retitles
        // it.
        waitFor { feedIds(list) == listOf(1015, 1014, 1013) }
        assertEquals("자유게시판", list.titleView.text.toString())
        // Idling the main looper lets the RecyclerView bind its rows, so a view holder exists at
        // position 0; that row's author is blocked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.recyclerView.findViewHolderForAdapterPosition(0) is BlockedFeedViewHolder)
    }

    @Test
    fun aMembersOnlyBoardAsksToJoinThenOpens() {
        val activity = host()
        signIn(activity)
        NNGLink.startBoard(activity, 3)
        // A members-only board first asks the user to join. Confirming joins, and confirming the
        // success message opens the board.
        waitFor { (ShadowDialog.getLatestDialog() as? MessageDialog)?.contentView?.text?.startsWith("라운지에 가입해야") == true }
        (ShadowDialog.getLatestDialog() as MessageDialog).positiveButton.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as MessageDialog).contentView.text.endsWith("라운지에 가입했습니다") }
        (ShadowDialog.getLatestDialog() as MessageDialog).positiveButton.performClick()
        // The board list is on top by now; its only feed is 1016, and the title comes from the
        // board.
        val list = top() as FeedListFragment
        waitFor { feedIds(list) == listOf(1016) }
        assertEquals("길드 모집", list.titleView.text.toString())
    }

    @Test
    fun theWriteButtonOpensTheWriteScreenOnTheBoard() {
        val activity = host()
        signIn(activity)
        // Board 2's write button opens the write screen set to board 2, kept as the first entry of
        // the adapter's photos.
        openBoard(2).writeButton.performClick()
        waitFor { top() is FeedWriteFragment }
        val write = top() as FeedWriteFragment
        // The adapter is read only after the writeable boards have loaded.
        waitFor { write.writeableBoards != null }
        assertEquals(2, (write.adapter!!.photos[0] as BoardContent).boardId)
    }

    @Test
    fun aFeedTapOpensItsPage() {
        host()
        val list = openBoard(0)
        // Binds the rows so that a view holder exists at position 1.
        shadowOf(Looper.getMainLooper()).idle()
        // the newest feed's author is blocked; the one under it opens
        list.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { top() is WebViewFragment }
        // The page opened is the one for the tapped feed: its URL ends with that feed's id.
        assertTrue(pageUrl().endsWith("/${feedIds(list)[1]}"))
    }

    @Test
    fun startFeedResolvesATempIdAndOpensThePage() {
        // 900001 is a temporary id that startFeed resolves to feed 1003 before it opens the page.
        NNGLink.startFeed(host(), 900001, true)
        waitFor { top() is WebViewFragment }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pageUrl().endsWith("/1003"))
    }
}
