package app.dialog

import android.graphics.Typeface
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

@RunWith(RobolectricTestRunner::class)
class BoardListDialogTest {

    /** Built the way FeedListFragment.showBoardSelectDialog builds it: a tapped board row reaches the listener and closes the dialog. */
    @Test
    fun boardRowTapReachesListenerAndCloses() {
        val activity = LoungeTestSupport.host()
        var tapped: String? = null
        val dialog = ListDialogBuilder(activity).apply {
            title = "게시판 선택"
            listItems.addAll(listOf(ListItem(3, "전체 게시판"), ListItem(1, "그룹"), ListItem(3, "자유")))
            selectedValue = "자유"
            onItemClickListener = View.OnClickListener { tapped = (it as TextView).text.toString() }
        }.build()
        dialog.show()

        val rows = dialog.listItems
        assertEquals(3, rows.childCount)
        assertEquals("그룹", rows.getChildAt(1).findViewById<TextView>(R.id.section_title).text)
        val free = rows.getChildAt(2) as TextView
        assertTrue(free.isSelected)
        assertEquals(Typeface.DEFAULT_BOLD, free.typeface)
        assertFalse((rows.getChildAt(0) as TextView).isSelected)

        free.performClick()
        assertEquals("자유", tapped)
        assertFalse(dialog.isShowing)
    }
}
