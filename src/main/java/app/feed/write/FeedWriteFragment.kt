/*
 * Runs a post-writing screen whose list holds a board choice, a title, a body text and at most one
 * image, and hands a finished post to NNGStepwiseTaskService. createView fills the adapter's
 * photos list in a fixed order (board, title, body, then an optional image). onEvent,
 * onImagePicked and onAddImageClick rely on that order by index and size. The done button checks
 * the list, copies it into a FeedSimpleWriteParam and starts the service at the photo-upload step.
 * A receiver listens for posting broadcasts while the view is attached to a window, and
 * parentActivity must be set in onAttach before any of this runs.
 */
package app.feed.write

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.content.BoardContent
import app.content.DoneButtonObserver
import app.content.TitleContent
import app.device.DeviceUtility
import app.dialog.AlertDialogBuilder
import app.event.ClickEvent
import app.event.SceneEvent
import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer
import app.keyboard.KeyboardVisibility
import logging.LogInitializer
import app.navigation.BaseFragment
import app.notice.PostingNotice
import app.posting.PostingStep
import app.upload.PostingData
import app.web.WebViewFileUploader as SystemFilePicker
import app.webview.WebViewFileUploader
import com.navercorp.nng.android.sdk.ActionEvent
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.ALL_BOARD
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.api.entity.community.TextContent
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import kotlin.math.absoluteValue

class FeedWriteFragment(context: Activity) : BaseFragment(context) {
    init {
        LogInitializer.create("FeedWriteFragment")
    }

    /**
     * Set only in onAttach. As a lateinit, reading it earlier (receiver registration, image
     * picking, posting) throws.
     */
    lateinit var parentActivity: Activity
    lateinit var linearLayout: View
    lateinit var fragmentRootView: View
    lateinit var rv: RecyclerView
    /**
     * Kept across createView calls, so a rebuilt view reuses the same adapter and layout manager
     * instead of making new ones.
     */
    var adapter: FeedWriteAdapter? = null
    val TYPE_TITLE = 1
    val TYPE_BODY = 2
    val TYPE_UPLOAD_PHOTO = 3
    val TYPE_NOT_SUPPORT = 99
    /**
     * A getter that always returns 0, unlike the stored TYPE_ values above.
     */
    val TYPE_BOARD: Int
    	get() = 0
    var systemFilePicker: SystemFilePicker? = null
    var internalFilePicker: WebViewFileUploader? = null
    lateinit var doneTv: TextView
    lateinit var addButton: View
    var writeableBoards: List<Board>? = null //게시판 리스트
    var dataChangedObserver: RecyclerView.AdapterDataObserver = DoneButtonObserver(this) //데이터 변경을 감지하는 옵져버
    /**
     * Seeds the optional fourth list item in createView. An empty string form is treated as no
     * image.
     */
    var imageUri: Uri? = null
    /**
     * Together with body, seeds the title and body items each time createView rebuilds the list.
     */
    var title: String = ""
    var body: String = ""

    /** 글 포스팅 이벤트를 받는 브로드캐스트 리시버 */
    private val postingReceiver = PostingEventReceiver(this)

    /**
     * Uses parentActivity as the context and sends the same step data with service action 2. It is
     * the callback handed to PostingNotice in onDoneClick.
     */
    fun startPostingService(postingData : PostingData, view: View) {
        val context = parentActivity
        val intent = Intent(context, NNGStepwiseTaskService::class.java)
        intent.putExtra("PARAM_STEP_DATA", postingData)
        intent.putExtra("PARAM_POSTING_SERVICE_ACTION", 2)
        context.startService(intent)
    }



    override fun createView(inflater: LayoutInflater): View {
        fragmentRootView = inflater.inflate(R.layout.frag_feed_write, this, true)
        linearLayout = fragmentRootView.findViewById(R.id.frag_feed_write_layout)
        rv = fragmentRootView.findViewById(R.id.frag_feed_write_rv)
        doneTv = fragmentRootView.findViewById(R.id.frag_feed_write_done_tv)
        addButton = fragmentRootView.findViewById(R.id.frag_feed_write_attach_btn)

        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        fragmentRootView.layoutParams = params

        // Only the first createView builds the layout manager and adapter. Later calls just
        // reattach the existing adapter to the newly inflated list.
        if (adapter == null) {
            // 레이아웃 매니저
            rv.layoutManager = LinearLayoutManager(ActivityHolder.activity)

            // 어댑터
            adapter = FeedWriteAdapter(this, rv.layoutManager as LinearLayoutManager)
        }

        rv.adapter = adapter
        // Registered before the list is replaced below, so DoneButtonObserver sees the
        // notifyDataSetChanged that follows. onDestroyView unregisters it.
        adapter?.registerAdapterDataObserver(dataChangedObserver)
        // Index 0 must stay the BoardContent: onEvent casts photos[0] to it. With the image below,
        // size 4 is what onAddImageClick and onImagePicked read as an image already being
        // attached.
        adapter?.photos = mutableListOf(BoardContent(), TitleContent(title), TextContent(body))
        adapter?.notifyDataSetChanged()

        imageUri?.let {
            val uriString = it.toString()
            if(uriString.isNotEmpty()) {
                adapter?.photos?.add(PhotoUriContent(it))
            }
        }

        bindClickListeners()
        return fragmentRootView
    }


    override val tagName: String
        get() = "FeedWriteFragment"

    override val anchorViewUsingByKeyboardDetector: View?
        get() = rv

    override fun onResume() {
    }

    override fun onEvent(data: Any?) {
        if (data is Int) {
            // A negative Int resets the board item to ALL_BOARD before the board action runs. For
            // example, -1 sets boardName and boardId from ALL_BOARD.
            if (data < 0) {
                (adapter?.photos?.get(0) as BoardContent).apply {
                    boardName = ALL_BOARD.boardName
                    boardId = ALL_BOARD.boardId
                }
                adapter?.notifyDataSetChanged()
            }
            val action = BoardEventAction(this, data)
            // When the soft keyboard is showing, the action is given to KeyboardVisibility.hide
            // instead of running at once.
            if (KeyboardVisibility.isVisible(context)) {
                KeyboardVisibility.hide(DeferredBoardAction(action))
            } else {
                action.invoke()
            }
        }
        // ActionEvent payloads carry their own action, which is run directly.
        if (data is ActionEvent) {
            data.action.invoke()
        }
    }

    override fun onDestroyView() {
        //어댑터에 걸린 옵져버 해제
        adapter?.unregisterAdapterDataObserver(dataChangedObserver)

        //ViewHolder에 달린 Watcher 삭제
        for (i in 0 until rv.childCount) {
            // Every visible child is cast to TextViewHolder, so its text watcher can be removed
            // from the edit text before the view goes away.
            val holder = rv.findContainingViewHolder(rv.getChildAt(i)) as TextViewHolder
            holder.editText?.run {
                removeTextChangedListener(holder.textWatcher)
            }
        }
    }

    override fun onAttach(bundle: Bundle?) {
        // The !! throws if ActivityHolder has no activity at attach time.
        parentActivity = ActivityHolder.activity!!
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSceneEnter() {
        // Logs a scene_enter event for the WRITE scene, sent directly with empty extras.
        val sceneEvent = SceneEvent.WRITE
        val log = JackpotLogBuffer()
        log.params.put("action_id", "scene_enter")
        log.params.put("scene_id", sceneEvent.sceneId)
        log.params.put("classifier", sceneEvent.classifier)
        log.extras.putAll(HashMap())
        log.send(EventSendType.DIRECT)
    }

    //region 게시판 글 포스팅과 관련한 기능 함수들

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val context = parentActivity
        val filter = IntentFilter("navergame.sdk.posting.event")
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app from T on; before T
        // the flag is ignored, so there the receiver takes broadcasts only from senders holding the
        // app's own signature permission <package>.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered on window attach and unregistered in onDetachedFromWindow, so each attach
            // must be matched by one detach, or unregisterReceiver fails.
            context.registerReceiver(postingReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(postingReceiver, filter, context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val context = parentActivity
        context.unregisterReceiver(postingReceiver)
    }
    //endregion

    fun hasContent() : Boolean {
        // Returns true as soon as any one of title, body or image is non-empty. The board item is
        // not checked, so a board alone does not count as content.
        var result = false

        //at least one condition is satisfied, then allow transit with being done
        adapter?.photos?.forEach { photo ->
            when (photo) {
                is TitleContent -> {
                    if (photo.text.isNullOrEmpty().not()) {
                        result = true
                    }
                }
                is TextContent -> {
                    if (photo.text.isNullOrEmpty().not()) {
                        result = true
                    }
                }
                is PhotoUriContent -> {
                    if (photo.photoUri != null && photo.photoUri.toString().isNotEmpty()) {
                        result = true
                    }
                }
            }
        }

        return result
    }

    private fun onImagePicked(uri: Uri?) {
        if (uri != null) {
            // The list starts with three items, so size 4 means an image is present. The old image
            // at index 3 is dropped, keeping at most one image. A null uri leaves the list
            // untouched.
            if (adapter?.photos?.size == 4) {
                adapter?.photos?.removeAt(3)
            }
            adapter?.photos?.add(PhotoUriContent(uri))

            adapter?.notifyDataSetChanged()
        }
    }
    private fun onAddImageClick(view: View?) {
        // With an image already at index 3, a dialog says only one image may be attached, and no
        // picker is opened.
        if (adapter?.photos?.size == 4) {
            ActivityHolder.activity?.let { activity ->
                AlertDialogBuilder(activity).apply {
                    title = null
                    message = "이미지는 최대 1장만 첨부할 수 있습니다."
                    positiveText = activity.resources.getString(R.string.confirm)
                    negativeText = null
                    build().show()
                }
            }
            return
        }
        val clickEvent = ClickEvent.WRITE_IMAGE
        val log = JackpotLogBuffer()
        log.params.put("action_id", "click")
        log.params.put("scene_id", clickEvent.sceneId)
        log.params.put("classifier", "sdk_write_image")
        log.extras.putAll(HashMap())
        log.send(EventSendType.DIRECT)

        if (DeviceUtility.isAndroidNougatOrLater) {
            systemFilePicker = SystemFilePicker(parentActivity)
            systemFilePicker!!.uploadFile(
                    { onImagePicked(it) },
                    "image/*", null)
        } else {
            internalFilePicker = WebViewFileUploader(context)
            internalFilePicker!!.uploadFile(PhotoPickCallback(this))

        }
    }

    private fun onDoneClick(view: View?) {
        //입력을 끝냈으므로 키보드 내림
        val inputMethodManager: InputMethodManager? =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(doneTv.windowToken, 0)
        }

        //게시글 유효성 확인
        var listCount = 0

        // The return inside this inline forEach leaves onDoneClick itself. Checks therefore run in
        // list order: board first, then title, and only the first failing one shows a dialog.
        adapter?.photos!!.forEach { photo ->
            when (photo) {
                is BoardContent -> {
                    // A boardId of 0 or less means no board is chosen. That stops posting even
                    // when a title and body are filled in.
                    if (photo.boardId <= 0) {
                        ActivityHolder.activity?.let { activity ->
                            AlertDialogBuilder(activity).apply {
                                title = null
                                message = "게시판을 선택해 주세요."
                                positiveText = activity.resources.getString(R.string.confirm)
                                negativeText = null
                                build().show()
                            }
                        }
                        return
                    }
                }
                is TitleContent -> {
                    if (photo.text.isNullOrEmpty()) {
                        ActivityHolder.activity?.let { activity ->
                            AlertDialogBuilder(activity).apply {
                                title = null
                                message = "제목을 입력해 주세요."
                                positiveText = activity.resources.getString(R.string.confirm)
                                negativeText = null
                                build().show()
                            }
                        }
                        return
                    }
                }
                is TextContent -> {
                    if (photo.text.isNullOrEmpty().not()) {
                        // listCount counts a non-empty body or image. For example, title "Hi",
                        // empty body and no image give 0, so the body dialog below is shown.
                        listCount++
                    }
                }
                is PhotoUriContent -> {
                    if (photo.photoUri != null && photo.photoUri.toString().isNotEmpty()) {
                        listCount++
                    }
                }
            }
        }
        if (listCount < 1) {
            ActivityHolder.activity?.let { activity ->
                AlertDialogBuilder(activity).apply {
                    title = null
                    message = "본문을 입력해 주세요"
                    positiveText = activity.resources.getString(R.string.confirm)
                    negativeText = null
                    build().show()
                }
            }
            return
        }

        val clickEvent = ClickEvent.WRITE_POST
        val log = JackpotLogBuffer()
        log.params.put("action_id", "click")
        log.params.put("scene_id", clickEvent.sceneId)
        log.params.put("classifier", "sdk_write_post")
        log.extras.putAll(HashMap())
        log.send(EventSendType.DIRECT)

        //게시글 정보 설정
        val param = FeedSimpleWriteParam()

        // Copies the list into the request. Board, title and body always set their fields, while
        // imageUrl is set only when an image uri exists.
        adapter?.photos!!.forEach { photo ->
            when (photo) {
                is BoardContent -> {
                    param.boardId = photo.boardId
                }
                is TitleContent -> {
                    param.title = photo.text
                }
                is TextContent -> {
                    param.text = photo.text
                }
                is PhotoUriContent -> {
                    photo.photoUri?.let {
                        param.imageUrl = it.toString()

                    }
                }
            }
        }

        val postingData = PostingData(param)
        // Time in milliseconds times 10 is cut to its low 32 bits by toInt, then given its
        // absolute value, to form the task id.
        postingData.taskId = (System.currentTimeMillis() * 10).toInt().absoluteValue

        // The notice's click callback starts the service again with the same postingData, using
        // action 2.
        PostingNotice.show(parentActivity, false) { clickedView -> startPostingService(postingData, clickedView) }

        val activity = ActivityHolder.activity!!

        // The first service start begins at PHOTO_UPLOAD with action 0, even when the post has no
        // image.
        postingData.step = PostingStep.PHOTO_UPLOAD
        val context = activity
        val intent = Intent(context, NNGStepwiseTaskService::class.java)
        intent.putExtra("PARAM_STEP_DATA", postingData)
        intent.putExtra("PARAM_POSTING_SERVICE_ACTION", 0)
        context.startService(intent)
    }

    /** 리스너 모음 */
    fun bindClickListeners() {

        //이미지 첨부 버튼 온클릭시
        addButton.setOnClickListener(View.OnClickListener { v: View -> onAddImageClick(v) })

        //완료 버튼 설정
        doneTv.isSelected = false
        doneTv.setOnClickListener(View.OnClickListener { v: View -> onDoneClick(v) })
    }

}
