/*
 * A dialog that shows a stack of navigator records in a content area, with back, close and
 * indicator controls. Each added or removed record, and each finished page load, recomputes which
 * controls show. goBack pops a record while more than one is stacked and otherwise dismisses. The
 * keyboard detector started in onCreate is destroyed in dismiss.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.device.KeyboardDetector
import com.navercorp.nng.android.sdk.DismissDialogAction
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.runOnMainThread
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import androidx.lifecycle.LifecycleRegistry
import app.feed2.WebViewClientListener

class StackDialog(context: Context, lifecycle: LifecycleRegistry, themeResId: Int) : BaseDialog(context, lifecycle, themeResId), WebViewClientListener {
    
    /**
     * All of these are assigned in onCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var indicator: IndicatorView
    lateinit var closeButton: ImageView
    lateinit var backButton: ImageView
    lateinit var contentView: FrameLayout
    lateinit var keyboardDetector: KeyboardDetector

    override fun onRecordAdded(stackRecord: StackRecord, stackSize: Int) {
        this.updateNavigationButtons()
    }

    override fun onRecordRemoved(stackRecord: StackRecord, stackSize: Int) {
        this.updateNavigationButtons()
    }

    override fun onPageStarted(webView: WebView, url: String?) {
        // No specific action needed here
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        this.updateNavigationButtons()
    }

    override fun onProgressChanged(view: WebView, newProgress: Int, isFocused: Boolean) {
        // No specific action needed here
    }

    override fun dismiss() {
        super.dismiss()
        // This needs onCreate to have run, because keyboardDetector is only assigned there.
        this.keyboardDetector.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, or the findViewById calls below find nothing.
        this.setContentView(R.layout.stack_dialog)
        this.keyboardDetector = KeyboardDetector()
        this.keyboardDetector.show(this.findViewById(R.id.root), this)
        
        this.contentView = this.findViewById(R.id.content_view)
        this.backButton = this.findViewById(R.id.back_btn)
        this.closeButton = this.findViewById(R.id.close_btn)
        this.indicator = this.findViewById(R.id.indicator)
        
        // The back button goes through onBackPressed, the same entry point the system back key
        // uses.
        this.backButton.setOnClickListener { view -> onBackClicked(this, view) }
        this.closeButton.setOnClickListener { view -> onCloseClicked(view) }
    }

    /**
     * With two or more records, the top one is popped on the main thread; with one or none, the
     * dialog is dismissed instead of leaving an empty stack. For example, a size of 1 dismisses.
     */
    fun goBack() {
        if (this.navigator.records.size > 1) {
            if (this.navigator.records.size != 0) {
                val action = PopRecordAction(this.navigator)
                runOnMainThread(action)
            }
        } else {
            this.dismiss()
        }
    }

    fun updateNavigationButtons() {
        // If there is no current record, or it has no fragment, no view is touched.
        val currentRecord = this.navigator.currentRecord() ?: return
        val currentFragment = currentRecord.fragment ?: return
        val currentRec = this.navigator.currentRecord()
        val currentFrag = currentRec?.fragment
        
        // Back is shown when the web page can go back or more than one record is stacked
        var shouldShowBack = false
        if (currentFrag != null) {
            if (currentFrag is WebViewFragment) {
                // webViewReady is tested first, so canGoBack is only asked of a ready web view.
                if (currentFrag.webViewReady && currentFrag.webView.canGoBack()) {
                    shouldShowBack = true
                    this.backButton.visibility = View.VISIBLE
                } else {
                    // A ready web view with no history shows back only when records are stacked,
                    // hidden at size 1 and shown at size 2.
                    shouldShowBack = this.navigator.records.size > 1
                    if (shouldShowBack) {
                        this.backButton.visibility = View.VISIBLE
                    } else {
                        this.backButton.visibility = View.GONE
                    }
                }
            } else {
                shouldShowBack = this.navigator.records.size > 1
                if (shouldShowBack) {
                    this.backButton.visibility = View.VISIBLE
                } else {
                    this.backButton.visibility = View.GONE
                }
            }
        } else {
            this.backButton.visibility = View.GONE
        }

        // The indicator follows hasIndicator() alone; unlike the pop step, its count is not
        // checked here.
        if (currentFragment.hasIndicator()) {
            this.indicator.visibility = View.VISIBLE
        } else {
            this.indicator.visibility = View.GONE
        }
    }

    companion object {
        fun onCloseClicked(view: View?) {
            // The dialog is closed through DismissDialogAction posted to the main thread, because
            // this companion function holds no dialog reference.
            val action = DismissDialogAction(false)
            runOnMainThread(action)
        }

        fun onBackClicked(dialog: StackDialog, view: View?) {
            dialog.onBackPressed()
        }
    }
}
