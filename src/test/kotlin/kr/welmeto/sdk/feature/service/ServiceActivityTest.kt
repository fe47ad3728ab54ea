/*
 * Robolectric tests of the customer service screen. The history test fetches the history through
 * ServiceRepository itself, to know how many joins the participation tab (status 1) and the
 * accumulation tab (status 0) must list, including after recreate(). The inquiry test picks a
 * campaign in CampaignActivity, started for a result, and passes the result back by hand. It then
 * fills the form, first without a name, which must only show a toast, and then with one, after
 * which the activity finishes. The test then compares the server's stored inquiry field by field.
 */
package kr.welmeto.sdk.feature.service

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import kr.welmeto.sdk.OfferWallTestSupport.idleFor
import kr.welmeto.sdk.OfferWallTestSupport.server
import kr.welmeto.sdk.OfferWallTestSupport.startedHost
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.R
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.data.remote.repository.service.ServiceRepository
import kr.welmeto.sdk.feature.service.campaign.CampaignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServiceActivityTest {

    /** As OfferWallActivity's service button starts it. */
    private fun open(): ActivityController<ServiceActivity> =
        Robolectric.buildActivity(ServiceActivity::class.java, Intent(startedHost(), ServiceActivity::class.java)).setup()

    /**
     * Returns null until the RecyclerView exists and has an adapter, so it serves as a waitFor
     * condition.
     */
    private fun Activity.rows(id: Int): Int? = findViewById<RecyclerView>(id)?.adapter?.itemCount

    @Test
    fun theHistoryTabsShowEachJoinOnceInItsTab() {
        val controller = open()
        // The expected counts come from the same server data the screen loads.
        val history = runBlocking { ServiceRepository().getAllHistory() }.data
        val inProgress = history.campaigns.count { it.status == 1 }
        waitFor { controller.get().rows(R.id.rv_service_participation) != null }
        assertEquals(inProgress, controller.get().rows(R.id.rv_service_participation))
        assertEquals(history.information, controller.get().findViewById<TextView>(R.id.tv_participation_title).text.toString())

        controller.recreate() // a rotation builds the tab's view again, which fetches the history again
        waitFor { controller.get().rows(R.id.rv_service_participation) != null }
        // After the first rows appear, the test idles once more, so any second load from the
        // rebuild lands before the count is checked.
        idleFor(1)
        assertEquals(inProgress, controller.get().rows(R.id.rv_service_participation))

        // Tab 1 is the accumulation tab, whose list is only built once the tab is selected.
        controller.get().binding.tlServiceTab.getTabAt(1)!!.select()
        idleFor(1)
        waitFor { controller.get().rows(R.id.rv_service_accumulation) != null }
        assertEquals(history.campaigns.count { it.status == 0 }, controller.get().rows(R.id.rv_service_accumulation))
    }

    @Test
    fun anInquiryNeedsEveryFieldThenReachesTheServerAboutThePickedCampaign() {
        val activity = open().get()
        waitFor { activity.findViewById<TextView>(R.id.tv_participation_title).text.isNotEmpty() } // history loaded
        // Tab 2 is the inquiry form.
        activity.binding.tlServiceTab.getTabAt(2)!!.select()
        idleFor(1)

        activity.findViewById<TextView>(R.id.tv_inquiry_campaign).performClick()
        // The picker is started for a result and carries every product under "all_list", which
        // supplies the expected pick.
        val picker = shadowOf(activity).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val picked = (picker.intent.getSerializableExtra("all_list") as ArrayList<Product>)[0]
        val campaignActivity = Robolectric.buildActivity(CampaignActivity::class.java, picker.intent).setup().get()
        idleFor(1)
        campaignActivity.findViewById<RecyclerView>(R.id.rv_campaign).getChildAt(0).performClick()
        assertTrue(campaignActivity.isFinishing)
        // Robolectric does not route results between activities, so the picker's code and intent
        // are handed to the service screen directly.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(campaignActivity).resultCode, shadowOf(campaignActivity).resultIntent)
        assertEquals(picked.title, activity.findViewById<TextView>(R.id.tv_inquiry_campaign).text.toString())

        // Every field but the name is filled, so the first send must fail only on the name.
        activity.findViewById<TextView>(R.id.et_inquiry_email).text = "tester@example.com"
        activity.findViewById<TextView>(R.id.et_inquiry_phone).text = "010-1234-5678"
        activity.findViewById<TextView>(R.id.et_inquiry_contents).text = "적립이 안 됐어요"
        activity.findViewById<CheckBox>(R.id.cb_inquiry_agree).isChecked = true
        // The inquiry count is read before sending, so a rejected send can be shown to reach no
        // server.
        val count = server.inquiryCount()
        activity.findViewById<TextView>(R.id.tv_inquiry_send).performClick()
        idleFor(1)
        assertEquals(activity.getString(R.string.inquiry_input_error_name), ShadowToast.getTextOfLatestToast())
        assertEquals(count, server.inquiryCount())

        activity.findViewById<TextView>(R.id.et_inquiry_name).text = "홍길동"
        activity.findViewById<TextView>(R.id.tv_inquiry_send).performClick()
        // A complete form is sent and the activity finishes once the server accepts it.
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(R.string.success_inquiry), ShadowToast.getTextOfLatestToast())
        val stored = server.inquiries().last()
        // The stored inquiry is read by key, in the same order as the expected values, including
        // the picked campaign's id and txId.
        assertEquals(listOf(picked.title, "홍길동", "tester@example.com", "010-1234-5678", "적립이 안 됐어요", picked.campaignId.toString(), picked.txId.toString()),
            listOf("title", "name", "email", "mdn", "contents", "campaign_id", "tx_id").map { stored[it] })
    }
}
