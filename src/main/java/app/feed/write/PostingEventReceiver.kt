package app.feed.write

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.Toaster
import app.notice.PostingNotice
import app.upload.PostingData
import com.navercorp.nng.android.sdk.ActivityHolder
import result.PostingStatus

/**
 * The posting service's result ("navergame.sdk.posting.event"): once posted the write screen
 * closes; a failure shows its message and the notice that posts again when tapped.
 */
class PostingEventReceiver(val host: FeedWriteFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val postingData = intent.getSerializableExtra("postingData") as PostingData
        @Suppress("DEPRECATION")
        if (intent.getSerializableExtra("postingStatus") == PostingStatus.SUCCESS) {
            PostingNotice.hide()
            ActivityHolder.stackDialog?.goBack()
        } else {
            intent.getStringExtra("message")?.let { Toaster.show(it) }
            PostingNotice.show(host.parentActivity, true) { view -> host.startPostingService(postingData, view) }
        }
    }
}
