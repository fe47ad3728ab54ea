/*
 * Keeps a stack of screen records for one lifecycle-bound host and switches their fragment views
 * on push, replace, back and clear. push and replace run their builder at once when the registry
 * is at least STARTED; otherwise they queue it on pendingRuns, and onStart posts RunPendingAction.
 * Each builder fills a StackState. Its currentView is shown and indexed by tag, and its
 * currentRecord goes on records, with every observer told the new stack size. Back handling and
 * the draft prompt read the top record's fragment, and onDestroy detaches every indexed view and
 * empties all state.
 */
package app.navigation

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.backpress.BackPressGuard
import app.dialog.DialogHelper
import app.feed.write.FeedWriteFragment
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.DismissDialogAction
import com.navercorp.nng.android.sdk.runOnMainThread
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import java.util.Stack

class FragmentNavigator(private val lifecycle:LifecycleRegistry):FragmentStateListener, LifecycleListener {

    /**
     * Observers are notified in the order they were added; addObserver does not check for
     * duplicates, so an observer added twice is told twice.
     */
    internal val observers = arrayListOf<NavigationObserver>()
    /**
     * Views keyed by tagName; push and replace fill it, and onDestroy empties it after detaching
     * each view from its container.
     */
    internal val fragmentViews= hashMapOf<String,BaseFragment>()
    internal val records = Stack<StackRecord>()
    /**
     * Push and replace work deferred while the lifecycle is below STARTED; onDestroy clears it
     * without running it.
     */
    internal val pendingRuns = Stack<Runnable>()

    fun currentRecord():StackRecord?{
        // Stack.peek throws EmptyStackException on an empty stack, so the empty case returns null
        // instead.
        if (records.isEmpty())
            return null
        return records.peek()
    }

    /**
     * Both arguments are ignored; any confirmation posts the same dismiss action.
     */
    private fun onDiscardConfirmed(dialog: DialogInterface, which: Int) {
        runOnMainThread(DismissDialogAction(true))
    }

    /**
     * The caller's builder fills a fresh StackState bound to this navigator, and process() runs
     * before currentView and currentRecord are read.
     */
    private fun pushRecord(run:(StackState) -> Unit){
        val state = StackState(this)
        run(state)
        state.process()
        val fragment = state.currentView
        if (fragment != null && fragment.tagName.isNotEmpty()){
            // The new view is made visible only when a record already exists, so the first push
            // leaves its visibility as it is.
            if (currentRecord() != null) {
                fragment.visibility  = View.VISIBLE
                fragment.show()

                (fragment.contentView as IndicatorView?)?.run{
                    // The indicator follows its count: 0 or less hides it, 3 shows it. contentView
                    // must be an IndicatorView or null, or the cast throws ClassCastException.
                    visibility = if (count <= 0){
                        View.GONE
                    } else{
                        View.VISIBLE
                    }
                }
            }
            fragmentViews[fragment.tagName] = fragment
        }

        val record = state.currentRecord
        if (record != null) {
            // 이전 레코드의 화면을 숨기고 정지한다.
            currentRecord()?.fragment?.run{
                visibility = View.GONE
                onStop()
                (contentView as IndicatorView?)?.run{
                    visibility = View.GONE
                }
                visibility = View.GONE
            }
            // The new record is pushed after the old top is hidden, so observers get the size
            // including it, e.g. 3 when two records were below.
            records.push(record)

            val size = records.size
            observers.forEach {
                it.onRecordAdded(record,size)
            }
        }
        // Cleared so the StackState keeps no view reference after the call.
        state.currentView = null
    }

    private fun replaceRecord(run:(StackState) -> Unit){
        val state = StackState(this)
        run(state)
        state.process()
        val fragment = state.currentView
        if (fragment != null && fragment.tagName.isNotEmpty()){
            if (currentRecord() != null) {
                fragment.visibility  = View.VISIBLE
                fragment.show()

                (fragment.contentView as IndicatorView?)?.run{
                    visibility = if (count <= 0){
                        View.GONE
                    } else{
                        View.VISIBLE
                    }
                }
            }
            fragmentViews[fragment.tagName] = fragment
        }

        val record = state.currentRecord
        // Replacing needs a non-empty stack, because records.peek() throws EmptyStackException
        // otherwise. The old top is popped only when it has a fragment; if its fragment is null,
        // the new record lands above it and the size grows by one.
        if (record != null) {
            // 현재 레코드를 꺼내 화면을 숨기고 정지한다.
            records.peek().fragment?.let {
                val popRecord = records.pop()
                it.run {
                    visibility = View.GONE
                    onStop()
                    (contentView as IndicatorView?)?.run {
                        visibility = View.GONE
                    }
                }
                fragmentViews.remove(popRecord.toString())
                // Example: with [A, B] and new record C, observers get onRecordRemoved(B, 1) and
                // then onRecordAdded(C, 2).
                val size = records.size
                observers.forEach { o ->
                    o.onRecordRemoved(popRecord, size)
                }
            }
            records.push(record)

            val size = records.size
            observers.forEach {
                it.onRecordAdded(record,size)
            }
        }
        state.currentView = null
    }

    /**
     * Returns true whenever the current draft has content, even if no dialog could be shown.
     * Confirming dismisses the popup (DismissDialogAction(true)).
     */
    fun confirmDiscardDraft():Boolean{

        val view = currentRecord()?.fragment
        if (view != null){
            if(view is FeedWriteFragment){
                if (view.hasContent()) {
                    ActivityHolder.activity?.let { activity ->
                        DialogHelper.showConfirmDialog(activity, "글작성을 취소하시겠습니까?") { dialog, which ->
                            onDiscardConfirmed(dialog, which)
                        }
                    }

                    return true
                }
            }
        }
        return false
    }

    fun handleBack():Boolean{

        // The order sets priority: an active guard first, then web history, then the draft prompt,
        // then popping; returning false leaves the back press unhandled here.
        if (BackPressGuard.isActive()){
            BackPressGuard.dismiss()
            return true
        }
        val view = currentRecord()?.fragment
        if (view != null){
            if(view is WebViewFragment){
                // Only a ready WebView with history consumes the press; otherwise the draft and
                // pop checks still apply.
                if (view.webViewReady && view.webView.canGoBack()){

                    if (view.webViewReady){
                        view.webView.goBack()
                    }
                    return true
                }
            }
            if(view is FeedWriteFragment){
                if (view.hasContent()) {
                    ActivityHolder.activity?.let { activity ->
                        DialogHelper.showConfirmDialog(activity, "글작성을 취소하시겠습니까?") { dialog, which ->
                            onPopConfirmed(dialog, which)
                        }
                    }

                    // Returns true even when no activity is held and no dialog appears; the pop
                    // itself waits for onPopConfirmed.
                    return true
                }
            }

            // The last record is never popped here, so with one record and no earlier case
            // matching the method returns false. The pop is posted, not run inline.
            if (records.size > 1){
                if (records.size != 0){
                    runOnMainThread(PopRecordAction(this))
                }
                return true
            }
        }
        return false
    }

    fun addObserver(observer:NavigationObserver){
        observers.add(observer)
    }

    /**
     * Drops every record under the top one and takes their views out of the popup, so the
     * replace that follows leaves a single record.
     */
    fun clear(){
        // removeAt(0) takes the bottom of the Stack, so records go oldest first and the top stays;
        // with zero or one record the loop never runs. No observer is told of these removals.
        while (records.size > 1){
            val record = records.removeAt(0)
            record.fragment?.let { it.parentView?.removeView(it) }
            fragmentViews.remove(record.toString())
        }
    }

    fun replace(run:(StackState) -> Unit){
        val pendingRun = Runnable {
            replaceRecord(run)
        }

        // Below STARTED the work is queued rather than touching views, and it waits for onStart.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
            pendingRun.run()
        } else {
            pendingRuns.push(pendingRun)
        }
    }

    fun push(run:(StackState) -> Unit){

        val pendingRun = Runnable {
            pushRecord(run)
        }

        if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
            pendingRun.run()
        } else {
            pendingRuns.push(pendingRun)
        }
    }

    /**
     * After confirmation, pops when more than one record exists. On the last record it posts
     * DismissDialogAction(true), as the discard path does.
     */
    private fun onPopConfirmed(dialog: DialogInterface, which: Int) {

        if (records.size > 1){
            if (records.size != 0){
                runOnMainThread(PopRecordAction(this))
            }
        } else {
            runOnMainThread(DismissDialogAction(true))
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Posts to the main thread instead of running the pending work inline.
        runOnMainThread(RunPendingAction(this))
    }

    override fun onResume(owner: LifecycleOwner) {
        // Only the top record's fragment follows resume, pause and stop; covered records were
        // already stopped when they were hidden.
        currentRecord()?.fragment?.show()
    }

    override fun onPause(owner: LifecycleOwner) {
        currentRecord()?.fragment?.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        currentRecord()?.fragment?.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Views are collected first and detached from their container when one is set; then every
        // collection is emptied, so queued runs are dropped without running.
        val views = arrayListOf<BaseFragment>()
        fragmentViews.keys.forEach {
            fragmentViews[it]?.let {
                views.add(it)
            }
        }
        views.forEach {
            it.container?.let { container ->
                container.removeView(it)
            }

        }
        views.clear()
        pendingRuns.clear()
        records.clear()
        fragmentViews.clear()
    }
}
