/*
 * Exercises the campaign list tab inside an OfferWallActivity opened through the support helpers.
 * The cases cover listing and sorting, point text under a German locale, the top-crop thumbnail's
 * scaling, view types saved per category, sub-category chips, item clicks and how results remove
 * items. Each test reaches a tab through tab(), which pages the view pager and waits for the
 * fragment tagged "f" plus its page to have a view. The list is then read from the adapter's
 * current list through ids(). Clicks go through click() so the SDK's click guard has passed, and
 * nextStarted() takes each started intent in order.
 */
package kr.welmeto.sdk.feature.campaign

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kr.welmeto.sdk.OfferWallTestSupport.click
import kr.welmeto.sdk.OfferWallTestSupport.dialogView
import kr.welmeto.sdk.OfferWallTestSupport.openOfferWall
import kr.welmeto.sdk.OfferWallTestSupport.server
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.ui.view.RoundedTopCropImageView
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import kr.welmeto.sdk.feature.campaign.viewtype.CardTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.IconTypeViewHolder
import kr.welmeto.sdk.feature.campaign.viewtype.ListTypeViewHolder
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CampaignFragmentTest {

    @Test
    fun listsTheCategoryCampaignsAndCyclesTheSortOrder() {
        // Page 2 holds campaigns 1005, 1006 and 1007, first in default order and drawn with
        // list-type holders.
        val tab = tab(openOfferWall().get(), 2)
        waitFor { ids(tab) == listOf(1005L, 1006L, 1007L) }
        waitFor { holder(tab, 0) is ListTypeViewHolder }
        val sort = tab.requireView().findViewById<View>(R.id.iv_sort)
        // DEFAULT -> PRICE_HIGH -> PRICE_LOW -> DEFAULT (here the same order as PRICE_LOW) -> PRICE_HIGH
        for (order in listOf(listOf(1007L, 1006L, 1005L), listOf(1005L, 1006L, 1007L), listOf(1005L, 1006L, 1007L),
                listOf(1007L, 1006L, 1005L))) {
            // Each tap advances the sort by one step, and the wait matches the list against the
            // next expected order.
            sort.performClick()
            waitFor { ids(tab) == order }
        }
    }

    @Test
    fun pointsShowUnderALocaleWithADecimalComma() {
        val locale = Locale.getDefault()
        // The German locale groups thousands with a period and uses a comma for decimals, yet the
        // text must still read "1,000 P". The finally restores the default so later tests keep
        // their locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            val tab = tab(openOfferWall().get(), 2)
            waitFor { ids(tab) == listOf(1005L, 1006L, 1007L) && holder(tab, 2) != null }
            assertEquals("1,000 P", holder(tab, 2)!!.itemView.findViewById<TextView>(R.id.tv_list_point).text.toString())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aThumbnailWiderThanItsViewKeepsItsProportions() {
        val view = RoundedTopCropImageView(openOfferWall().get())
        // A 100 by 100 bitmap goes into a 100 by 200 view. Filling the height needs a scale of 200
        // / 100 = 2, applied to both axes, so the image stays square at 200 by 200 and 100 pixels
        // of its width fall outside the view.
        view.setImageDrawable(BitmapDrawable(view.resources, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        view.layout(0, 0, 100, 200)
        val values = FloatArray(9).also { view.imageMatrix.getValues(it) }
        assertEquals(listOf(2f, 2f), listOf(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]))
    }

    @Test
    fun uiTypeCyclesAndIsSavedPerCategory() {
        val wall = openOfferWall().get()
        val news = tab(wall, 0)
        waitFor { ids(news) == listOf(1003L, 1004L) }
        // After each tap the holder class at position 0 is read, which records the view type the
        // tap switched to.
        val holders = (1..3).map {
            news.requireView().findViewById<View>(R.id.iv_ui_type).performClick()
            waitFor { holder(news, 0) != null }
            holder(news, 0)!!::class
        }
        assertEquals(listOf(CardTypeViewHolder::class, IconTypeViewHolder::class, ListTypeViewHolder::class), holders)
        val join = tab(wall, 2)
        waitFor { ids(join).isNotEmpty() }
        join.requireView().findViewById<View>(R.id.iv_ui_type).performClick()
        // One tap switches the join tab to a grid layout. The choices are stored under
        // category_ui_type as JSON, decoded here as integer keys mapped to UIType values, one
        // entry per category.
        assertTrue(list(join).layoutManager is GridLayoutManager)
        assertEquals(mapOf(1 to UIType.LIST, 2 to UIType.LIST, 3 to UIType.ICON),
            Json.decodeFromString<Map<Int, UIType>>(WelmeToSharedPreference(wall).getStringData("category_ui_type")))
    }

    @Test
    fun subCategoryChipsFilterTheList() {
        val tab = tab(openOfferWall().get(), 1)
        waitFor { ids(tab) == listOf(1001L, 1002L) }
        val chips = tab.requireView().findViewById<RecyclerView>(R.id.rv_sub_category)
        // The third chip narrows the list to 1002 alone, and the first chip brings back the whole
        // category.
        waitFor { chips.childCount == 3 }
        val names = (0 until 3).map { chips.getChildAt(it).findViewById<TextView>(R.id.tv_category_title).text.toString() }
        assertEquals(listOf("전체", "게임", "쇼핑앱"), names)
        chips.getChildAt(2).performClick()
        waitFor { ids(tab) == listOf(1002L) }
        chips.getChildAt(0).performClick()
        waitFor { ids(tab) == listOf(1001L, 1002L) }
    }

    @Test
    fun itemClickOpensTheDetailTheBrowserOrTheNewsScreen() {
        val wall = openOfferWall().get()
        val join = tab(wall, 2)
        waitFor { ids(join).size == 3 }
        // The tracker count is read first because the server counts clicks across the whole run.
        val clicks = server.trackerCount("t/clk/1006")
        // Campaign 1006 opens a browser intent on its landing URL with a query and raises the
        // click tracker by one. 1007 opens the detail screen with the campaign in the intent, and
        // news item 1003 opens NewsActivity with its news URL.
        clickItem(join, 1006)
        val browser = nextStarted(wall)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith(server.baseUrl() + "landing/1006?q="))
        waitFor { server.trackerCount("t/clk/1006") == clicks + 1 }

        clickItem(join, 1007)
        val detail = nextStarted(wall)
        assertEquals(CampaignDetailActivity::class.java.name, detail.component?.className)
        assertEquals(1007L, (detail.getSerializableExtra("extra_campaign") as CampaignData).id)
        assertEquals(DetailScreenType.DEFAULT, detail.getSerializableExtra("campaign_type"))

        val news = tab(wall, 0)
        waitFor { ids(news).size == 2 }
        clickItem(news, 1003)
        val reading = nextStarted(wall)
        assertEquals(NewsActivity::class.java.name, reading.component?.className)
        assertEquals(server.baseUrl() + "news/1003", reading.getStringExtra("news_url"))
    }

    @Test
    fun aLinkNoAppOpensShowsTheInvalidUrlDialog() {
        val wall = openOfferWall().get()
        val join = tab(wall, 2)
        waitFor { ids(join).size == 3 }
        // With checkActivities on, starting an intent that no Activity resolves fails, so the link
        // cannot open and the invalid-URL dialog appears.
        shadowOf(wall.application).checkActivities(true) // no browser on this device
        clickItem(join, 1006)
        assertEquals(wall.getString(R.string.invalid_url), dialogView(wall).findViewById<TextView>(R.id.tv_dialog_reason).text)
    }

    @Test
    fun resultsRemoveTheClickedItem() {
        val controller = openOfferWall()
        val wall = controller.get()
        val join = tab(wall, 2)
        waitFor { ids(join).size == 3 }
        clickItem(join, 1007)
        // Returning RESULT_OK for the detail screen's intent removes 1007 from the list.
        shadowOf(wall).receiveResult(nextStarted(wall), Activity.RESULT_OK, null)
        waitFor { ids(join) == listOf(1005L, 1006L) }

        clickItem(join, 1005) // CPC: coming back from the browser counts as done
        nextStarted(wall)
        // The pause and resume count as coming back from the browser, which removes 1005.
        controller.pause().resume()
        waitFor { ids(join) == listOf(1006L) }

        val news = tab(wall, 0)
        waitFor { ids(news).size == 2 }
        clickItem(news, 1004) // completed for the user: the server answers 601
        // Tapping the failure dialog's positive button drops 1004 from the news list.
        click(dialogView(wall).findViewById(R.id.tv_failure_positive))
        waitFor { ids(news) == listOf(1003L) }
    }

    private fun tab(wall: OfferWallActivity, page: Int): CampaignFragment {
        // The pager adds its fragments asynchronously, so the wait holds until the one tagged for
        // this page has a view.
        wall.binding.vpCampaignContainer.setCurrentItem(page, false)
        waitFor { wall.supportFragmentManager.findFragmentByTag("f$page")?.view != null }
        return wall.supportFragmentManager.findFragmentByTag("f$page") as CampaignFragment
    }

    private fun list(tab: CampaignFragment) = tab.requireView().findViewById<RecyclerView>(R.id.rv_all)

    private fun ids(tab: CampaignFragment) = (list(tab).adapter as CampaignAdapter).currentList.map { it.id }

    private fun holder(tab: CampaignFragment, position: Int) = list(tab).findViewHolderForAdapterPosition(position)

    private fun clickItem(tab: CampaignFragment, id: Long) {
        // The position comes from the adapter's current list. Its holder can be null until it is
        // laid out, hence the wait.
        val position = ids(tab).indexOf(id)
        waitFor { holder(tab, position) != null }
        click(holder(tab, position)!!.itemView)
    }

    private fun nextStarted(wall: OfferWallActivity): Intent {
        // Waiting on a peek first leaves the intent in place. Reading nextStartedActivity
        // afterwards takes it, so the next call sees the following start.
        waitFor { shadowOf(wall).peekNextStartedActivity() != null }
        return shadowOf(wall).nextStartedActivity
    }
}
