/*
 * Shows the product list passed in by the caller in a bottom-anchored window and returns the
 * tapped product to that caller as an activity result. Callers must put the list under
 * EXTRA_ALL_LIST and the title under EXTRA_INFORMATION. onCreate sets the content view before
 * initialize, which styles the views, sizes the window and fills the RecyclerView. Tapping a row
 * puts that product's ids into a result intent and finishes.
 */
package kr.welmeto.sdk.feature.service.campaign

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.getSerializableList
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.databinding.ActivityCampaignBinding
import kr.welmeto.sdk.feature.service.ServiceActivity
import kr.welmeto.sdk.feature.service.ServiceAdapter

internal class CampaignActivity : BaseActivity<ActivityCampaignBinding>() {

    override fun bindingFactory(): ActivityCampaignBinding =
        ActivityCampaignBinding.inflate(layoutInflater)

    companion object {
        // Intent extra keys that callers must use when starting this activity.
        const val EXTRA_ALL_LIST = "all_list"
        const val EXTRA_INFORMATION = "information"
    }

    private val serviceAdapter: ServiceAdapter by lazy { setServiceAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initialize()
    }

    private fun initialize() = with(binding) {
        // Closing without a selection sets no result, so the caller receives RESULT_CANCELED.
        ivCampaignClose.setOnClickListener { finish() }
        ivCampaignClose.imageTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvSelectCampaign.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        clSelectCampaignContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        // Full width, 92% of the screen height, anchored to the bottom
        window.attributes.apply {
            width = (resources.displayMetrics.widthPixels * 1.0).toInt()
            // For example, a 2400 px tall display gives a window height of 2208 px.
            height = (resources.displayMetrics.heightPixels * 0.92).toInt()
            gravity = Gravity.BOTTOM
        }
        setAllList()
    }

    private fun setAllList() {
        binding.tvCampaignTitle.setText(intent.getStringExtra(EXTRA_INFORMATION))
        // If the extension yields null, a list with one default Product is shown instead.
        val allProducts: ArrayList<Product> =
            intent.getSerializableList<Product>(EXTRA_ALL_LIST) ?: arrayListOf(
                Product()
            )
        binding.rvCampaign.apply {
            adapter = this@CampaignActivity.serviceAdapter.apply {
                submitList(allProducts)
            }
        }
    }

    private fun setServiceAdapter(): ServiceAdapter {
        // The intent is not started here; it only carries the selection back through setResult,
        // which runs before finish so the caller receives RESULT_OK with these extras. The
        // product's campaignId is sent under EXTRA_PRODUCT_ID.
        return ServiceAdapter(
            isCampaign = true,
            onClick = { product ->
                val intent = Intent(this@CampaignActivity, ServiceActivity::class.java)

                intent.putExtra(ServiceActivity.EXTRA_TITLE, product.title)
                intent.putExtra(ServiceActivity.EXTRA_EVENT_ID, product.eventId)
                intent.putExtra(ServiceActivity.EXTRA_PRODUCT_ID, product.campaignId)
                intent.putExtra(ServiceActivity.EXTRA_TX_ID, product.txId)

                setResult(RESULT_OK, intent)

                finish()
            }
        )
    }
}
