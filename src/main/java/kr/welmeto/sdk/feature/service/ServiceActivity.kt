/*
 * Hosts a three-tab screen whose pages come from ServicePagerAdapter inside a ViewPager2, with a
 * back button in a colored header and a full-screen loading overlay. onCreate sets the binding
 * root as content, then initialize wires the pager, the tab titles and the header colors, and then
 * setTabConfig styles the tab strip. Every color here is read from WelmeTo.uikitConfig while the
 * screen is being set up. showProgress and hideProgress toggle the overlay together with a window
 * flag that swallows touches, so each show needs a matching hide.
 */
package kr.welmeto.sdk.feature.service

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.ActivityServiceBinding

internal class ServiceActivity : BaseActivity<ActivityServiceBinding>() {

    private val serviceViewModel by viewModels<ServiceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding comes from bindingFactory, and its root is set as content before initialize
        // and setTabConfig style those views.
        setContentView(binding.root)
        initialize()
        setTabConfig()
    }

    override fun bindingFactory(): ActivityServiceBinding {
        return ActivityServiceBinding.inflate(layoutInflater)
    }

    private fun initialize() {
        binding.ivServiceBack.setOnClickListener {
            finish()
        }

        binding.ivServiceBack.imageTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.tvServiceName.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())

        // The adapter must be set before TabLayoutMediator.attach, which reads it to build the
        // tabs. Positions 0, 1 and 2 get the participation, accumulation and inquiry titles, and
        // any further position would get a tab with no text.
        binding.vpService.adapter = ServicePagerAdapter(this)
        TabLayoutMediator(binding.tlServiceTab, binding.vpService) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.participation_history)
                1 -> tab.text = getString(R.string.accumulation_history)
                2 -> tab.text = getString(R.string.inquiry)
            }
        }.attach()
        binding.clServiceHeader.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
        // The loading spinner uses the tab accent color rather than the title font color.
        binding.layoutOfferwallLoading.pgLoading.indeterminateTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
    }

    /**
     * Pair this with hideProgress: until it clears the flag, the whole window ignores touches,
     * including the back button.
     */
    fun showProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.VISIBLE
        // Block touches while loading
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun hideProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Unselected tab text uses the title font color, while selected text and the indicator use the
     * tab accent color; apply returns the TabLayout, which onCreate ignores.
     */
    private fun setTabConfig() = binding.tlServiceTab.apply {
        setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
        setTabTextColors(
            WelmeTo.uikitConfig.titleFontColor.toColor(),
            WelmeTo.uikitConfig.titleTabColor.toColor()
        )
        setSelectedTabIndicatorColor(WelmeTo.uikitConfig.titleTabColor.toColor())
    }

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_EVENT_ID = "extra_event_id"
        const val EXTRA_PRODUCT_ID = "extra_product_id"
        const val EXTRA_TX_ID = "extra_tx_id"
    }
}
