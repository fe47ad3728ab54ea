/*
 * Drives the SDK's feed-writing screen under Robolectric against a lounge server that belongs to
 * this test instance, and then checks both the screen and what the server ended up holding. Each
 * test signs in on a host activity and opens the write screen, through NNGLink.writeFeed or from a
 * board list. It then waits for the popup navigator's top fragment to become a FeedWriteFragment.
 * Posting goes through done, which runs NNGStepwiseTaskService on the intent the screen started.
 * board2 reads board 2's first page back to confirm or rule out a post. stopLounge tears
 * everything down after each test.
 */
package app.feed.write

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.widget.TextView
import app.content.BoardContent
import app.dialog.BoardListDialog
import app.dialog.MessageDialog
import app.feed.FeedListFragment
import app.navigation.NavigationObserver
import app.navigation.StackRecord
import app.upload.PostingData
import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.LoungeTestSupport.host
import com.navercorp.nng.android.sdk.LoungeTestSupport.signIn
import com.navercorp.nng.android.sdk.LoungeTestSupport.waitFor
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import login.LoginApi
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import replacement.LoungeServer
import java.io.File
import java.net.URL
import java.util.Base64

/** writeFeed's screen: posting a feed with a photo, a refused photo, the empty draft, and finishSdk over a draft. */
@RunWith(RobolectricTestRunner::class)
class WriteFeedTest {
    /** A lounge of its own, so that the posted feeds don't show in other tests' lists. */
    private val lounge = LoungeServer(0).apply { start() }

    /**
     * Bytes written to the picked file as the photo; the posting tests fetch the image the server
     * serves back and compare it with these bytes one by one.
     */
    private val png = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")

    /**
     * Runs after each test. Sign-out comes first, while ActivityHolder.activity is still set. Then
     * ApiServiceFactory's cache is cleared, so the next test does not reuse services made while
     * this lounge ran, and only then does the server stop.
     */
    @After
    fun stopLounge() {
        LoginApi.logout(ActivityHolder.activity!!)
        ApiServiceFactory.clear()
        lounge.stop()
    }

    /**
     * The fragment of the navigator's current record in the SDK popup; null when there is no popup
     * or no current record, so waitFor conditions can poll it before any screen exists.
     */
    private fun top() = ActivityHolder.stackDialog?.navigator?.currentRecord()?.fragment

    /** Signed in, writeFeed's screen once it has the boards the user may write to. */
    private fun write(open: () -> Unit): FeedWriteFragment {
        val activity = host(lounge)
        signIn(activity)
        // open runs only after sign-in has answered, so the screen it launches sees a signed-in
        // user.
        open()
        waitFor { top() is FeedWriteFragment }
        val screen = top() as FeedWriteFragment
        // The writable boards arrive asynchronously. Tests that press done or read the board row
        // need them, so the helper returns only once writeableBoards is non-null.
        waitFor { screen.writeableBoards != null }
        return screen
    }

    /**
     * Hands writeFeed a board id, a title, a body and the file: URI of a cache file holding photo,
     * so the photo reaches the screen as if it had been picked.
     */
    private fun write(boardId: Int, title: String, body: String, photo: ByteArray) = write {
        val activity = ActivityHolder.activity!!
        // Every call uses the same name, picked, so each call overwrites the file an earlier one
        // wrote.
        val file = File(activity.cacheDir, "picked").apply { writeBytes(photo) }
        NNGLink.writeFeed(activity, boardId, title, body, Uri.fromFile(file).toString())
    }

    /** Done pressed, and the posting service it starts run as the system runs it (its intent through a Parcel). */
    private fun done(screen: FeedWriteFragment) {
        // The click only records a service start on the shadow activity; nothing runs that service
        // until the lines below.
        screen.doneTv.performClick()
        val parcel = Parcel.obtain().apply {
            // setDataPosition(0) rewinds the parcel so createFromParcel reads from the start;
            // without it the read would begin after the written intent.
            shadowOf(screen.parentActivity).nextStartedService.writeToParcel(this, 0)
            setDataPosition(0)
        }
        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1 on the test thread.
        Robolectric.buildService(NNGStepwiseTaskService::class.java, Intent.CREATOR.createFromParcel(parcel))
            .create().startCommand(0, 1)
    }

    /**
     * Fetches board 2's first page through the SDK's own view model and returns it once onSuccess
     * fires. Only onSuccess sets feeds, so a failed call never returns a value; the helper fails
     * instead.
     */
    private fun board2(): Feeds {
        var feeds: Feeds? = null
        ArticleServiceViewModel.getInstance().getArticles(2, Page.FIRST_PAGE)!!
            .enqueueWithHandler(object : EmptyApiCallback<Feeds>() {
                override fun onSuccess(response: Feeds) { feeds = response }
            }, ApiCallExceptionHandler())
        waitFor { feeds != null }
        return feeds!!
    }

    @Test
    fun writeFeedPostsAFeedWithAPhotoAndCloses() {
        val screen = write(2, "사진 올립니다", "본문", png)
        // Done is selected because writeFeed's arguments already give a board, a title and a body;
        // in the empty-draft test below it is not.
        assertTrue(screen.doneTv.isSelected)
        done(screen)
        // The popup closing, with stackDialog back to null, marks the posting as finished.
        waitFor { ActivityHolder.stackDialog == null }
        // The new feed is taken to be the first entry of board 2's first page.
        val feed = board2().content!!.first().feed!!
        assertEquals("사진 올립니다", feed.title)
        // The image URL the server reports is fetched and must match the bytes written, so the
        // upload is checked end to end and not only by its title.
        assertArrayEquals(png, URL(feed.representContent!!.imageUrl!!).readBytes())
    }

    @Test
    fun aPostingWithAnEmptyPhotoEntryStillPostsItsPhoto() {
        val activity = host(lounge)
        signIn(activity)
        val file = File(activity.cacheDir, "picked").apply { writeBytes(png) }
        // The posting is built by hand and handed to the service directly, without the screen and
        // without a round trip through a Parcel.
        val posting = PostingData(FeedSimpleWriteParam().apply { boardId = 2; title = "빈 칸"; text = "본문" })
        // Key 0 holds null and key 1 the real photo. The service has to get past the null entry,
        // and the check below expects key 1's photo as the feed's image.
        posting.photos["0"] = null
        posting.photos["1"] = PhotoUriContent(Uri.fromFile(file))
        // The service reads its posting from the PARAM_STEP_DATA extra.
        Robolectric.buildService(NNGStepwiseTaskService::class.java, Intent().putExtra("PARAM_STEP_DATA", posting))
            .create().startCommand(0, 1)
        // Each pass calls board2 again, making a fresh request, until the newest title is the one
        // just posted.
        waitFor { board2().content!!.first().feed!!.title == "빈 칸" }
        assertArrayEquals(png, URL(board2().content!!.first().feed!!.representContent!!.imageUrl!!).readBytes())
    }

    @Test
    fun backFromTheWriteScreenOverABoardPopsItAndTellsTheRemoval() {
        val activity = host(lounge)
        signIn(activity)
        NNGLink.startBoard(activity, 2)
        waitFor { top() is FeedListFragment }
        (top() as FeedListFragment).writeButton.performClick()
        waitFor { top() is FeedWriteFragment }
        val changes = mutableListOf<String>()
        // The observer is added only after the write screen is up, so that push is not recorded;
        // only what back does shows in changes.
        ActivityHolder.stackDialog!!.navigator.addObserver(object : NavigationObserver {
            override fun onRecordAdded(stackRecord: StackRecord, stackSize: Int) { changes += "added $stackSize" }
            override fun onRecordRemoved(stackRecord: StackRecord, stackSize: Int) { changes += "removed $stackSize" }
        })
        ActivityHolder.stackDialog!!.backButton.performClick()
        assertTrue(top() is FeedListFragment)
        // Exactly one event: the write screen's removal, reported with the stack size left after
        // it, which is 1 (the board list). Nothing is added again.
        assertEquals(listOf("removed 1"), changes)
    }

    @Test
    fun theWriteScreenSendsItsSceneLogOnceWhenShown() {
        // writeFeed with only the activity opens an empty draft.
        write { NNGLink.writeFeed(ActivityHolder.activity!!) }
        // A lambda, so each call reads the server's logs afresh. From every body posted to the
        // jackpot endpoint it keeps the log entries whose classifier is sdk_write.
        val scene = { lounge.logs("jackpot").flatMap { it.getAsJsonArray("logs") }.filter { it.asJsonObject.get("classifier").asString == "sdk_write" } }
        waitFor { scene().isNotEmpty() }
        // Checked right after the first one arrives: exactly one scene log has come in.
        assertEquals(1, scene().size)
    }

    @Test
    fun aRefusedPhotoShowsTheMessageAndKeepsTheDraft() {
        // The picked file holds plain text bytes, so the photo is not a supported image.
        val screen = write(2, "사진 올립니다", "본문", "not an image".toByteArray())
        // Board 2's entry count before pressing done, so the check below can tell that nothing was
        // added.
        val before = board2().content!!.size
        done(screen)
        waitFor { ShadowToast.getTextOfLatestToast() == "지원하는 이미지 포멧이 아닙니다." }
        // Identity check: the same FeedWriteFragment instance is still on top, so the draft was
        // neither closed nor rebuilt.
        assertTrue(top() === screen)
        assertEquals(before, board2().content!!.size)
    }

    @Test
    fun theEmptyDraftKeepsDoneOffAndAsksForABoardWhichTheBoardRowPicks() {
        val screen = write { NNGLink.writeFeed(ActivityHolder.activity!!) }
        // With no board chosen, done is not selected, but a click on it still answers with a
        // message dialog.
        assertFalse(screen.doneTv.isSelected)
        screen.doneTv.performClick()
        assertEquals("게시판을 선택해 주세요.", (ShadowDialog.getLatestDialog() as MessageDialog).contentView.text.toString())

        // Idling lets the RecyclerView lay out, so its first row has a view holder.
        shadowOf(Looper.getMainLooper()).idle()
        // Adapter position 0 is the board row; clicking it opens the board list dialog.
        screen.rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val rows = (ShadowDialog.getLatestDialog() as BoardListDialog).listItems
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { (it as? TextView)?.text == "자유게시판" }.performClick()
        // The choice lands in adapter item 0 as a BoardContent with board id 2, the board the
        // posting tests use.
        assertEquals(2, (screen.adapter!!.photos[0] as BoardContent).boardId)
    }

    @Test
    fun theAttachButtonAddsOnePickedPhotoAndNoMore() {
        val screen = write { NNGLink.writeFeed(ActivityHolder.activity!!) }
        val activity = screen.parentActivity
        // The attach button starts an activity for result; the shadow activity records it, so the
        // test can answer it.
        screen.addButton.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/media/7")
        // Answers the picker with RESULT_OK and a content URI as its data, the way a single image
        // pick returns.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        // Filtering keeps only PhotoUriContent items, leaving out other adapter items such as the
        // board row; exactly one remains, holding that URI.
        assertEquals(listOf(photo), screen.adapter!!.photos.filterIsInstance<PhotoUriContent>().map { it.photoUri })

        // With one photo attached, a second press shows the limit message dialog.
        screen.addButton.performClick()
        assertEquals("이미지는 최대 1장만 첨부할 수 있습니다.", (ShadowDialog.getLatestDialog() as MessageDialog).contentView.text.toString())
    }

    @Test
    fun aRestrictedUserGetsTheNoticeWithItsReleaseDateInsteadOfTheWriteScreen() {
        val activity = host(lounge)
        signIn(activity)
        // The signed-in user is replaced by a local one whose restrict status carries a release
        // date. This has to follow signIn, because signing in loads its own SimpleUser into
        // ActivityHolder.
        ActivityHolder.simpleUser = SimpleUser("로컬 사용자", "JOIN", true, SimpleUser.RestrictStatus("2027.01.31"))
        NNGLink.writeFeed(activity)
        // The notice is posted to the main looper, so the looper is idled before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The message ends with a newline followed by the release date, so the date sits on its
        // own last line.
        assertTrue((ShadowDialog.getLatestDialog() as MessageDialog).contentView.text.endsWith("\n2027.01.31"))
        // No popup was opened, so the write screen never appeared.
        assertEquals(null, ActivityHolder.stackDialog)
    }

    @Test
    fun finishSdkOverADraftAsksToDiscardIt() {
        // A draft with a board, a title and a photo but an empty body is enough for finishSdk to
        // ask before discarding it.
        write(2, "제목", "", png)
        NNGLink.finishSdk()
        shadowOf(Looper.getMainLooper()).idle()
        // finishSdk does not close at once: a confirm dialog appears while the popup stays
        // showing.
        val confirm = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("글작성을 취소하시겠습니까?", confirm.contentView.text.toString())
        assertTrue(ActivityHolder.stackDialog!!.isShowing)
        // Confirming discards the draft, and after a looper pass the popup is gone and stackDialog
        // is null.
        confirm.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ActivityHolder.stackDialog)
    }
}
