/*
 * Robolectric tests of the campaign detail screen against the test server from
 * OfferWallTestSupport. Each opens the offer wall, clicks a list item or a top banner, and
 * rebuilds CampaignDetailActivity from the intent the wall started. It then clicks the CTA and
 * checks the link started, the activity result, the row written through CampaignDao and the server
 * balance. The banner test also sends a package-added broadcast, waits for the row to turn
 * INSTALLED, and pauses and resumes the detail activity before a second CTA click ends the join.
 * The last test forces SDK_INT to 32 for one build and restores it in a finally block.
 */
package kr.welmeto.sdk.feature.campaign.detail

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import kr.welmeto.sdk.OfferWallTestSupport.USER
import kr.welmeto.sdk.OfferWallTestSupport.click
import kr.welmeto.sdk.OfferWallTestSupport.dialogView
import kr.welmeto.sdk.OfferWallTestSupport.openOfferWall
import kr.welmeto.sdk.OfferWallTestSupport.server
import kr.welmeto.sdk.OfferWallTestSupport.startedHost
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.R
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.db.InstallType
import kr.welmeto.sdk.feature.campaign.CampaignAdapter
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.CampaignFragment
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Activities run on Robolectric's JVM Android, so intents are never really launched. Each started
 * intent is read from the shadow and built by hand with a Robolectric controller.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignDetailActivityTest {

    /**
     * Covers the list path: the second item of page 1 opens the detail, and its CTA saves a CPE
     * join row before finishing with START_JOIN_SUCCESS.
     */
    @Test
    fun showsTheCampaignAndItsCtaStartsTheJoinAndOpensTheLink() {
        val wall = openOfferWall().get()
        // Passing false jumps without animation. FragmentStateAdapter tags its fragments "f" plus
        // the item id, which is how the next lines find this page.
        wall.binding.vpCampaignContainer.setCurrentItem(1, false)
        // The page's fragment view is created after the jump, not during it, so the test polls
        // until it exists.
        waitFor { wall.supportFragmentManager.findFragmentByTag("f1")?.view != null }
        val list = wall.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.rv_all)
        // The list must hold exactly two campaigns, and position 1 must be laid out before its
        // itemView can be clicked.
        waitFor { (list.adapter as CampaignAdapter).currentList.size == 2 && list.findViewHolderForAdapterPosition(1) != null }
        click(list.findViewHolderForAdapterPosition(1)!!.itemView) // 1002, CPE
        // peek leaves the intent in the queue, and nextStartedActivity on the next line removes
        // it.
        waitFor { shadowOf(wall).peekNextStartedActivity() != null }

        // setup() runs create, start and resume, so the bindings are filled when the assertions
        // read them.
        val detail = Robolectric.buildActivity(CampaignDetailActivity::class.java, shadowOf(wall).nextStartedActivity).setup().get()
        assertEquals("쇼핑앱 설치 후 회원가입", detail.binding.layoutCampaignDetailList.tvListTitle.text.toString())
        assertEquals("설치 후 회원가입을 마치면 적립", detail.binding.tvCampaignDetailDes.text.toString())
        assertEquals("참여하고 500P 받기", detail.binding.tvCta.text.toString())
        click(detail.binding.tvCta)
        waitFor { detail.isFinishing }
        // The q parameter changes per join, so only the prefix up to "?q=" is compared.
        assertTrue(shadowOf(detail).nextStartedActivity.dataString!!.startsWith(server.baseUrl() + "landing/1002?q="))
        assertEquals(CampaignFragment.START_JOIN_SUCCESS, shadowOf(detail).resultCode)
        val dao = CampaignDatabase.getDatabase(detail).campaignDao()
        // The row is written off the main thread, so the suspend DAO call is polled inside
        // runBlocking until it returns a row.
        waitFor { runBlocking { dao.getCampaign(1002) } != null }
        val row = runBlocking { dao.getCampaign(1002) }!!
        // Comparing the two fields as one pair reports both values if either differs.
        assertEquals(CampaignType.CPE to "com.example.shopping", row.campaignType to row.bundle)
    }

    /**
     * Covers the banner path for a CPI campaign: join, install, then a second CTA click that ends
     * the join with a reward.
     */
    @Test
    fun bannerDetailOfAnInstalledCpiEndsTheJoinAndShowsSuccess() {
        // The balance is taken before anything runs, so the check at the end tests the 300
        // credited and not an absolute value.
        val balance = server.balance(USER)
        val wallController = openOfferWall()
        val wall = wallController.get()
        waitFor { wall.binding.vpTopCampaigns.visibility == View.VISIBLE }
        // ViewPager2's only child is its internal RecyclerView, which holds the banner view
        // holders.
        val banners = wall.binding.vpTopCampaigns.getChildAt(0) as RecyclerView
        // The current page is used as is, so the test does not depend on which index the pager
        // starts at.
        val position = wall.binding.vpTopCampaigns.currentItem
        waitFor { banners.findViewHolderForAdapterPosition(position) != null }
        click(banners.findViewHolderForAdapterPosition(position)!!.itemView) // 1001, CPI
        waitFor { shadowOf(wall).peekNextStartedActivity() != null }
        val started = shadowOf(wall).nextStartedActivity
        // A banner opens the detail with BOARD, and the detail then fills its card layout rather
        // than the list layout the first test reads.
        assertEquals(DetailScreenType.BOARD, started.getSerializableExtra("campaign_type"))

        val controller = Robolectric.buildActivity(CampaignDetailActivity::class.java, started).setup()
        val detail = controller.get()
        assertEquals("드래곤 퀘스트 설치하기", detail.binding.layoutCampaignDetailCard.tvCardTitle.text.toString())
        click(detail.binding.tvCta)
        // On this first click the app is not yet installed, so a landing page opens and the test
        // does not expect the activity to finish.
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        assertTrue(shadowOf(detail).nextStartedActivity.dataString!!.startsWith(server.baseUrl() + "landing/1001?q="))
        val dao = CampaignDatabase.getDatabase(detail).campaignDao()
        waitFor { runBlocking { dao.getCampaign(1001) } != null }

        // The broadcast goes through the wall, whose registered receiver marks the stored row
        // installed.
        wall.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dragonquest")))
        waitFor { runBlocking { dao.getCampaign(1001) }?.installState == InstallType.INSTALLED }
        // The CTA label is only awaited after a pause and resume, which gives the screen a
        // lifecycle pass to read the new install state.
        controller.pause().resume()
        waitFor { detail.binding.tvCta.text.toString() == "실행하고 적립 받기" }

        click(detail.binding.tvCta)
        val dialog = dialogView(detail)
        assertEquals(detail.getString(R.string.success_campaign), dialog.findViewById<TextView>(R.id.tv_dialog_reason).text)
        assertEquals(OfferWallActivity.BOARD_END_SUCCESS, shadowOf(detail).resultCode)
        assertEquals(balance + 300, server.balance(USER))
        // A finished join's row is deleted, so polling for null confirms the cleanup.
        waitFor { runBlocking { dao.getCampaign(1001) } == null }

        // The wall is handed the result the system would deliver when the detail returns, which
        // makes the banner show its completed label.
        shadowOf(wall).receiveResult(started, OfferWallActivity.BOARD_END_SUCCESS, null)
        waitFor { banners.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.tv_top_pnt_unit)?.text == "참여완료" }
    }

    /**
     * With no extras at all, the detail must still open, stay open and show the list layout.
     */
    @Test
    fun belowApi33ItOpensWithoutItsExtrasOnTheirDefaults() {
        val intent = Intent(startedHost(), CampaignDetailActivity::class.java)
        val sdk = Build.VERSION.SDK_INT
        // ReflectionHelpers can overwrite the static final SDK_INT. The finally block puts the
        // real value back so later tests in the same JVM see it.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            val detail = Robolectric.buildActivity(CampaignDetailActivity::class.java, intent).setup().get()
            assertFalse(detail.isFinishing)
            assertEquals(View.VISIBLE, detail.binding.layoutCampaignDetailList.root.visibility)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
