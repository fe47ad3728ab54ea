/*
 * Robolectric tests of the SDK's list and message dialogs on a host activity from
 * LoungeTestSupport. The first builds a board picker with ListDialogBuilder and checks the row
 * layout, selection styling, tap delivery and closing. The second checks that a button of a
 * DialogHelper message dialog reaches its dismiss listener once queued main-thread work has run.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.navercorp.nng.android.sdk.LoungeTestSupport
import com.navercorp.nng.android.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BoardListDialogTest {

    /** Built the way FeedListFragment.showBoardSelectDialog builds it: a tapped board row reaches the listener and closes the dialog. */
    @Test
    fun boardRowTapReachesListenerAndCloses() {
        val activity = LoungeTestSupport.host()
        var tapped: String? = null
        val dialog = ListDialogBuilder(activity).apply {
            title = "게시판 선택"
            // Type 3 is a plain label row and type 1 a section title, matching SECTION_LABEL and
            // SECTION_TITLE in ListItemType.
            listItems.addAll(listOf(ListItem(3, "전체 게시판"), ListItem(1, "그룹"), ListItem(3, "자유")))
            selectedValue = "자유"
            onItemClickListener = View.OnClickListener { tapped = (it as TextView).text.toString() }
        }.build()
        dialog.show()

        val rows = dialog.listItems
        assertEquals(3, rows.childCount)
        // The title row is not itself a TextView; its text sits in a child with id section_title.
        assertEquals("그룹", rows.getChildAt(1).findViewById<TextView>(R.id.section_title).text)
        val free = rows.getChildAt(2) as TextView
        // Only the row whose text matches selectedValue is marked selected and shown in bold.
        assertTrue(free.isSelected)
        assertEquals(Typeface.DEFAULT_BOLD, free.typeface)
        assertFalse((rows.getChildAt(0) as TextView).isSelected)

        free.performClick()
        assertEquals("자유", tapped)
        assertFalse(dialog.isShowing)
    }

    /** A message dialog from DialogHelper.showDialog tells its dismiss listener when a button closes it. */
    @Test
    fun messageDialogButtonReachesDismissListener() {
        val activity = LoungeTestSupport.host()
        var dismissed = false
        val dialog = DialogHelper.showDialog(activity, null, "삭제할까요?", R.string.common_dialog_confirm, null,
            R.string.common_dialog_cancel, null, null, DialogInterface.OnDismissListener { dismissed = true }, true)
        dialog.positiveButton.performClick()
        // The dismiss listener runs only once the main looper handles its pending messages, so the
        // looper is idled before the assert.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dismissed)
    }
}
