/*
 * Shows a board's article list in a pull-to-refresh RecyclerView with a scroll-aware header, a
 * write button and an error panel, and lets the user switch boards from a list dialog.
 * onCreateView binds the lateinit views, so it must run before any other member touches them;
 * onViewCreated then wires the adapter and refresh. An Int event starts board loading behind an
 * optional token refresh. loadArticles pages through articles with nextPage and pagingFinished and
 * hands results to FeedLoadSuccess or FeedLoadFailure. Board changes go through selectBoard, which
 * logs, records boardId, and either applies the board through BoardSwitchCallback or asks for
 * login first.
 */
package app.feed

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer

import com.navercorp.nng.android.sdk.DeferredAction
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD_INFO
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.getCurrentActivity
import com.navercorp.nng.android.sdk.showLoginDialog
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import com.navercorp.nng.android.sdk.ui.custom.QuickHeaderView

import core.SdkState

import naver.login.NaverLoginApi

import app.event.ClickEvent
import app.log.LogEvent

import app.navigation.BaseFragment

import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel

import app.dialog.DialogHelper
import app.dialog.ListDialogBuilder
import app.dialog.ListItem

import app.device.Toaster

import app.feed2.FeedListAdapter
import app.feed.write.BoolCallbackAdapter

import app.web.WebViewFileUploader

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import listing.ListItemType

import kotlin.jvm.internal.Ref

class FeedListFragment(context: Activity) : BaseFragment(context) {

    var openPage: Boolean = false

    lateinit var root: View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var headerView: QuickHeaderView
    lateinit var writeButton: View
    lateinit var titleView: TextView
    lateinit var titleButton: View
    lateinit var errorContainer: CommonApiErrorLayout
    lateinit var adapter: FeedListAdapter
    /**
     * Accessible and writable board views; while null the board dialog never opens and selectBoard
     * treats every positive id as unknown.
     */
    var boards: Boards? = null
    var sendSceneEnter: Boolean = false
    /**
     * Paging cursor for loadArticles, put back to Page.FIRST_PAGE whenever a load is started with
     * reset set.
     */
    var nextPage: Page = Page.FIRST_PAGE
    var pagingFinished: Boolean = false
    /**
     * Board currently shown; selectBoard treats any value of zero or less as the all-boards list.
     */
    var boardId: Int = 0
    var currentBoardInfo: BoardInfo? = null
    /**
     * Set by onEvent when a board load begins and cleared by selectBoard's unknown-id fallback.
     */
    var onBoardLoading: AtomicBoolean = AtomicBoolean(false)
    lateinit var webViewFileUploader: WebViewFileUploader

    override fun onCreateView(inflater: LayoutInflater): View {
        root = inflater.inflate(R.layout.frag_feed_list, this, true)

        swipeRefreshLayout = root.findViewById(R.id.nng_swipe_refresh_layout)

        headerView = root.findViewById(R.id.nng_list_header)
        recyclerView = root.findViewById(R.id.nng_recycler_view)
        // The header listens to list scrolling so it can react as the list moves.
        recyclerView.addOnScrollListener(headerView.scrollListener)
        writeButton = root.findViewById(R.id.write_btn)
        writeButton.setOnClickListener(::onWriteClick)
        root.findViewById<View>(R.id.header_button).setOnClickListener(::onTitleClick)
        titleView = root.findViewById(R.id.header_title)
        errorContainer = root.findViewById(R.id.error_layout)

        val start = swipeRefreshLayout.progressViewStartOffset
        val end = swipeRefreshLayout.progressViewEndOffset
        // 15dp converted to pixels
        val offset = (root.context.resources.displayMetrics.density * 15.0f + 0.5f).toInt()
        // Only the start offset grows, so the spinner starts lower but ends in the same place; at
        // density 3.0 the offset is 3 × 15 + 0.5 = 45.5, truncated to 45 px.
        swipeRefreshLayout.setProgressViewOffset(false, start + offset, end)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        root.layoutParams = params
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pager holder is given this fragment, so paging from the adapter can reach back into
        // it.
        adapter = FeedListAdapter().apply {
            pager = FeedPagerHolder(this@FeedListFragment)
        }

        // A pull always reloads the first page of the current boardId.
        swipeRefreshLayout.setOnRefreshListener {
            refreshArticles()
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        webViewFileUploader = WebViewFileUploader(activity)
    }

    override fun onEvent(data: Any?) {
        // For an Int event the write button is shown and the loading flag set before the login
        // check; when logged in, the token refresh runs first and PopupShownEvent fires through
        // BoolCallbackAdapter, otherwise it runs at once.
        if (data is Int) {
            // The ObjectRef holder hands the shared view model instance to the callback.
            val repository = Ref.ObjectRef<ArticleServiceViewModel>()
            repository.element = ArticleServiceViewModel.getInstance()

            onBoardLoading.set(true)
            writeButton.visibility = View.VISIBLE

            val callback = PopupShownEvent(repository, this, data)
            if (NaverLoginApi.isLoggedIn(context)) {
                NaverLoginApi.refreshToken(BoolCallbackAdapter(callback))
            } else {
                callback()
            }
        }

        // Int and DeferredAction cannot both match, so at most one branch runs per event.
        if (data is DeferredAction) {
            data.action()
        }
    }

    override val tagName: String
        get() = "FeedListFragment"

    override fun resetSceneEnter() {
        sendSceneEnter = false
    }

    /**
     * Sends a direct log with action_id scene_enter plus the scene id and classifier of
     * LogEvent.ARTICLE_LIST.
     */
    override fun sendSceneEnterEvent() {
        val event = LogEvent.ARTICLE_LIST
        val extras = HashMap<String, Any>()
        val log = JackpotLogBuffer()
        log.params.put("action_id", "scene_enter")
        log.params.put("scene_id", event.sceneId)
        log.params.put("classifier", event.classifier)
        log.extras.putAll(extras)
        log.send(EventSendType.DIRECT)
    }

    /**
     * When reset is set, paging restarts from the first page and the finished flag is cleared
     * before the request.
     */
    fun loadArticles(id: Int, reset: Boolean) {
        if (reset) {
            nextPage = Page.FIRST_PAGE
            pagingFinished = false
        }

        // A null call ends the method with no callback, so neither the list nor the error panel
        // changes.
        val call = ArticleServiceViewModel.getInstance().getArticles(id, nextPage) ?: return
        val activity = ActivityHolder.activity
        // The success handler gets the reset flag and the activity held when the call was made.
        call.enqueueWithHandler(FeedLoadSuccess(this, reset, activity), FeedLoadFailure(this))
    }

    private fun refreshArticles() {
        loadArticles(boardId, true)
    }

    /**
     * Logs the lounge and board ids, then continues only through WriteCheckLambda once the login
     * dialog allows it.
     */
    private fun onWriteClick(view: View) {
        // Log the write click before asking for login
        val params = HashMap<String, Any>()
        params.put("lounge_id", SdkState.getLoungeInfo().loungeId)
        params.put("board_id", boardId)
        val event = ClickEvent.ARTICLE_LIST_WRITE
        val log = JackpotLogBuffer()
        log.params.put("action_id", "click")
        log.params.put("scene_id", event.sceneId)
        log.params.put("classifier", "sdk_article_list_write")
        log.extras.putAll(params)
        log.send(EventSendType.DIRECT)

        showLoginDialog(context, WriteCheckLambda(this))
    }

    private fun onTitleClick(view: View) {
        // The current title text becomes the dialog's selected value, so the active board is
        // marked.
        val selected = titleView.text.toString()
        val event = ClickEvent.ARTICLE_LIST_SELECT_BOARD
        val extras = HashMap<String, Any>()
        val log = JackpotLogBuffer()
        log.params.put("action_id", "click")
        log.params.put("scene_id", event.sceneId)
        log.params.put("classifier", "sdk_article_list_select_board")
        log.extras.putAll(extras)
        log.send(EventSendType.DIRECT)

        showBoardSelectDialog(selected)
    }

    /**
     * Returns without a dialog if boards or its accessible views are null or no activity is held;
     * views that are neither a group nor carry a board add no item.
     */
    fun showBoardSelectDialog(selectedBoardName: String) {
        val accessibleBoardViews = boards?.accessibleBoardViews ?: return

        val items = mutableListOf<ListItem>()

        // The same label is matched in onBoardItemClick to pick board id 0.
        items.add(ListItem(ListItemType.SECTION_LABEL, "전체 게시판"))

        for (boardView in accessibleBoardViews) {
            if (boardView.viewType == "BOARD_GROUP") {
                items.add(ListItem(ListItemType.SECTION_TITLE, boardView.groupName))
            } else {
                boardView.board?.let {
                    items.add(ListItem(ListItemType.SECTION_LABEL, it.boardName))
                }
            }
        }

        ActivityHolder.activity?.let {
            val listener = View.OnClickListener {
                onBoardItemClick(items, accessibleBoardViews, it)
            }

            val dismissListener = DialogInterface.OnDismissListener {
                onDialogDismiss(it)
            }

            val dialogView = ListDialogBuilder(it).apply {
                title = "게시판 선택"
                listItems.addAll(items)
                selectedValue = selectedBoardName
                onItemClickListener = listener
                onDismissListener = dismissListener
            }.build()

            with(dialogView) {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                show()
            }
        }
    }


    /**
     * Here boards is the accessible board views list passed in, not the field. Clicks on anything
     * but a TextView are ignored; otherwise the text is matched to an item and then to a board
     * name, so clicking a label whose board has id 12 calls selectBoard(12, false).
     */
    private fun onBoardItemClick(items: MutableList<ListItem>, boards: List<Board>, view: View) {
        if (view is TextView) {
            val boardName = view.text.toString()
            if (boardName == "전체 게시판") {
                selectBoard(0, false)
            } else {
                for (item in items) {
                    if (item.text == view.text) {
                        for (board in boards) {
                            board.board?.let {
                                if (it.boardName == view.text.toString()) {
                                    selectBoard(it.boardId, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onDialogDismiss(dialog: DialogInterface) {

    }

    /**
     * A failure clears the loaded feeds; success only hides the panel and keeps them. A null
     * errorText keeps the panel's earlier message and retry listener.
     */
    fun updateErrorState(isFailed: Boolean, errorText: String?) {
        if (isFailed) {
            adapter.feeds.clear()
            adapter.notifyDataSetChanged()
        }

        errorContainer.visibility = if (isFailed) View.VISIBLE else View.GONE

        errorText?.let {
            val onclickListener = View.OnClickListener {
                onRetryClick(it)
            }
            errorContainer.setError(errorText, onclickListener)
        }
    }

    /**
     * Retry hides the panel and reloads the current board from the first page.
     */
    private fun onRetryClick(v: View) {
        errorContainer.visibility = View.GONE
        loadArticles(boardId, true)
    }

    fun selectBoard(id: Int, allowAll: Boolean) {
        val params = HashMap<String, Any>()
        params.put("lounge_id", SdkState.getLoungeInfo().loungeId)
        params.put("board_id", id)
        val event = ClickEvent.BOARD_LIST_SELECT
        val log = JackpotLogBuffer()
        log.params.put("action_id", "click")
        log.params.put("scene_id", event.sceneId)
        log.params.put("classifier", "sdk_board_list_item")
        log.extras.putAll(params)
        log.send(EventSendType.DIRECT)

        val onClickCallback = BoardSwitchCallback(this)
        // boardId is set before any check so the login path and callbacks see the new id; the
        // unknown-id path below resets it to 0.
        boardId = id

        // Ids of zero or less open the all-boards list with write access set to true.
        if (id <= 0) {
            onClickCallback(ALL_BOARD.boardName, ALL_BOARD_INFO, true)
            return
        }

        // A BooleanRef lets BoardClickHandler read the write flag after login.
        val isWriteAccessBoard = Ref.BooleanRef()
        // Write access is true only when the writable views hold a board with the same id.
        if (boards?.writableBoardViews?.find { it.board?.boardId == id } != null) {
            isWriteAccessBoard.element = true
        }

        val boardView = boards?.accessibleBoardViews?.find { it.board?.boardId == id }
        if (boardView != null) {
            // Member-only boards are applied only after login, through BoardClickHandler, which
            // also gets allowAll.
            if (boardView.board?.memberAccessBoard == true) {
                ActivityHolder.activity?.let { activity ->
                    showLoginDialog(activity, BoardClickHandler(onClickCallback, boardView, isWriteAccessBoard, allowAll, this))
                }
                return
            }
            // Other known boards are applied at once with the computed write flag.
            onClickCallback(boardView.board?.boardName, boardView.board, isWriteAccessBoard.element)
            return
        }

        // Unknown board id: fall back to the whole board list
        boardId = 0
        // This fallback sets title and board info directly instead of going through
        // BoardSwitchCallback, clears the loading flag, shows a toast and loads page one of board
        // 0.
        titleView.text = ALL_BOARD.boardName
        currentBoardInfo = ALL_BOARD_INFO
        onBoardLoading.set(false)

        Toaster.show("잘못된 게시판 아이디 값입니다.")
        loadArticles(boardId, true)
    }

    fun showJoinedLoungeDialog(loungeName: String, callback: () -> Unit) {
        // The message is the lounge name followed by a fixed suffix.
        val msg = loungeName + " 라운지에 가입했습니다"
        val curActivity = getCurrentActivity()
        // With no current activity no dialog appears and callback never runs.
        curActivity?.let { DialogHelper.showConfirmDialog(it, msg) { dialog, which -> onJoinDialogConfirm(callback, dialog, which) } }
    }

    private fun onJoinDialogConfirm(callback: () -> Unit, dialog: DialogInterface?, which: Int) {
        // The callback runs whichever button was pressed, since which is not checked.
        callback.invoke()
    }

}
