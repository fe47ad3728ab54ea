/*
 * Runs an offer-wall screen with two parts: a top banner pager of campaigns that scrolls on its
 * own, and tabbed campaign-list pages built from the configured categories. onCreate runs device
 * and app-ID checks, registers a package add/remove receiver and asks for privacy agreement if
 * none is stored. When the gaid check passes, it refreshes the per-category UI types, starts
 * collecting the view model's UI state, builds the tabs and starts banner polling. UI states from
 * the view model drive banner setup, navigation to the detail, news or browser screens, and
 * participation updates, and results from launched screens come back through resultLauncher.
 * Banners live in the view model's bannerCampaigns; polled replacements wait in pollingCampaigns
 * and are swapped in only when the banner is collapsed, or the activity stops without finishing.
 */
package kr.welmeto.sdk.feature.offerwall

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.loadThumbnail
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.util.DeviceUtil
import kr.welmeto.sdk.core.common.util.WelmeToConfigManager
import kr.welmeto.sdk.core.ui.dialog.DialogEvent
import kr.welmeto.sdk.core.ui.dialog.privacy.PrivacyAgreementDialog
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository
import kr.welmeto.sdk.data.local.repository.ParticipationRepository
import kr.welmeto.sdk.data.remote.model.config.Category
import kr.welmeto.sdk.databinding.ActivityOfferWallBinding
import kr.welmeto.sdk.feature.campaign.CampaignPagerAdapter
import kr.welmeto.sdk.feature.campaign.CampaignParticipation
import kr.welmeto.sdk.feature.campaign.CampaignType
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.MoveScreen
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.offerwall.broadcast.AppInstalledReceiverApi26
import kr.welmeto.sdk.feature.service.ServiceActivity

class OfferWallActivity : BaseActivity<ActivityOfferWallBinding>() {

    companion object {
        /**
         * Added to the zero-based banner position to show a one-based page number, so position 0
         * of 5 banners reads 1/5.
         */
        private const val FIRST_PAGE_NUMBER = 1
        val TAG = OfferWallActivity::class.java.simpleName.toString()
        /**
         * Result codes matched in resultLauncher: 2000 clears the clicked campaign's click
         * trackers, 2001 marks the clicked banner as participated.
         */
        const val BOARD_JOIN_SUCCESS = 2000
        const val BOARD_END_SUCCESS = 2001
        /**
         * Preference key holding the JSON map from category code to UIType that setCategoryUIType
         * reads and rewrites.
         */
        const val CATEGORY_UI_TYPE = "category_ui_type"

    }



    /**
     * Owns the banner lists, positions, click state, auto-scroll job and polling manager that the
     * adapter, callbacks and lifecycle methods all read and change.
     */
    private val viewModel : OfferWallViewModel by viewModels()

    /**
     * The adapter is bound to viewModel.bannerCampaigns itself, the same list that onStop and the
     * offset listener clear and refill in place, so updateItem calls refresh what it already
     * holds.
     */
    private val adapter: TopCampaignAdapter by lazy {
        setAdapter()
    }

    /** The banner's offset listener, kept so that the next banner setup replaces it. */
    private var bannerOffsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /** 캠페인 슬라이딩 배너 페이저 콜백 구현 */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Reads back viewModel.bannerPosition after setting it, rather than using position, for
        // both the counter text and the impression check.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.setBannerPosition(position)
            binding.tvCampaginPage.text = "${viewModel.bannerPosition + FIRST_PAGE_NUMBER}/${viewModel.bannerCampaigns.size}"

            /** 배너 노출 트래킹 */
            try {
                // An out-of-range position is swallowed, and no impression is
                // sent.
                if (viewModel.bannerCampaigns[viewModel.bannerPosition].impTrackers.isNotEmpty()) {
                    viewModel.sendImpressionTracker(viewModel.bannerPosition)
                }
            } catch (e: Exception) {
            }
        }

        // Auto-scroll restarts each time the pager settles and is cancelled as soon as the user
        // starts dragging, so a manual swipe is not cut off by a scheduled move.
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    startAutoScroll()
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    viewModel.campaignAutoScrollJob.cancel()
                }
            }
        }
    }

    /**
     * Cancels any pending scroll, then waits boardAutoScroll milliseconds and moves to
     * increaseBannerPosition with animation. When that move settles, the pager goes idle and
     * onPageScrollStateChanged calls this again, so the loop continues until a cancel;
     * launchWhenResumed also holds the body while the activity is not resumed.
     */
    private fun startAutoScroll(){
        binding.run {
            viewModel.campaignAutoScrollJob.cancel()
            viewModel.campaignAutoScrollJob = lifecycleScope.launchWhenResumed {
                delay(WelmeTo.uiConfig.boardAutoScroll)
                vpTopCampaigns.setCurrentItem(viewModel.increaseBannerPosition, true)
            }
        }
    }

    /**
     * Repository over the campaign database's DAO; its only use here is as the receiver's
     * dependency.
     */
    private val campaignDBRepository: CampaignDBRepository by lazy {
        ParticipationRepository(
            CampaignDatabase.getDatabase(this).campaignDao()
        )
    }

    /**
     * Lazy, so the receiver object is created when registerBroadcastReceiver first touches it, or
     * by the unregister call in onDestroy.
     */
    private val appInstalledReceiver: AppInstalledReceiverApi26 by lazy {
        AppInstalledReceiverApi26(campaignDBRepository)

    }




    /** 캠페인 상세 화면 or 다른 화면들로 이동 후 화면이 복귀하는 경우 상태값 확인 */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                /** 참여 가능 캠페인일때 확인버튼을 누를때 상태 코드 */
                BOARD_JOIN_SUCCESS -> {
                    // Clears the list on the clicked campaign object in place, so that object no
                    // longer carries its click trackers.
                    viewModel.clickedCampaign.clkTrackers.clear()
                }
                /** 참여 종료 캠페인일때 확인버튼을 누를때 상태 코드 */
                BOARD_END_SUCCESS -> {
                    try {
                        // Acts only if the clicked campaign is still the banner at
                        // clickedBannerPosition; if polling replaced the list meanwhile, the ids
                        // differ or the index is out of range, and the exception is ignored.
                        if (viewModel.clickedCampaign.id == viewModel.bannerCampaigns[viewModel.clickedBannerPosition].id) {
                            viewModel.updateParticipate()
                            adapter.updateItem()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

    /** 카테고리 UI 설정 */
    private fun setCategoryUIType () {
        // This first decode only tests whether the stored value parses; a value that fails to
        // decode sends control to the run branch below.
        try {
            Json.decodeFromString<HashMap<Int, UIType>>(prefs.getStringData(CATEGORY_UI_TYPE))
        } catch (e: Exception) {
            null
        }?.let {
            /** key: 카테고리 ID, uiType: 해당 카테고리 ui type */
            val categoryUIType: HashMap<Int, UIType> = try {
                // Decoded again for use; if this second attempt fails, an empty map is used, so
                // every category gets a fresh default.
                Json.decodeFromString<HashMap<Int, UIType>>(prefs.getStringData(CATEGORY_UI_TYPE))
            } catch (e: Exception) {
                null
            } ?: hashMapOf()

            /** 앱의 정보가 변경되었을때 UIType을 업데이트 한다. */
            val updatedCategoryUIType = hashMapOf<Int, UIType>()

            // Rebuilds the map from the current category list: stored codes keep their type, new
            // codes get a uiStyle default, and codes no longer configured drop out because only
            // updatedCategoryUIType is saved.
            WelmeTo.uiConfig.category.forEach { category ->
                if (categoryUIType[category.code] != null) {
                    /** updatedCategoryUIType 업데이트 */
                    categoryUIType[category.code]?.let { uiType ->
                        updatedCategoryUIType[category.code] = uiType
                    }
                } else {
                    // Defaults by uiStyle: 0 gives LIST; 1 gives LIST for codes from
                    // Constants.SHOPPING to Constants.QUIZ inclusive and CARD for all others; 2
                    // gives ICON; any other value gives LIST.
                    val uiType = when (WelmeTo.uiConfig.uiStyle) {
                        /** uiType: list Only */
                        0 -> { UIType.LIST }
                        /** uiType: list, card Mixed */
                        1 -> {
                            if(category.code in Constants.SHOPPING..Constants.QUIZ) { UIType.LIST }
                            else { UIType.CARD }
                        }
                        /** uiType: icon Only */
                        2 -> { UIType.ICON }
                        else -> { UIType.LIST }
                    }

                    /** updatedCategoryUIType 업데이트 */
                    updatedCategoryUIType[category.code] = uiType
                }
            }

            /**
             * updatedCategoryUIType You can store back.
             */
            try {
                // If encoding throws, the key is overwritten anyway, so the old map is not kept.
                prefs.setStringData(CATEGORY_UI_TYPE, Json.encodeToString(updatedCategoryUIType))
            } catch (e: Exception) {
                prefs.setStringData(CATEGORY_UI_TYPE, "")
            }
        } ?: run {
            /** key: 카테고리 ID, uiType: 해당 카테고리 ui type */
            val categoryUIType = hashMapOf<Int, UIType>()
            // First-time branch: every configured category gets the same uiStyle default as in the
            // branch above.
            WelmeTo.uiConfig.category.forEach { category ->
                val uiType = when (WelmeTo.uiConfig.uiStyle) {
                    /** uiType: list Only */
                    0 -> { UIType.LIST }
                    /** uiType: list, card Mixed */
                    1 -> {
                        if(category.code in Constants.SHOPPING..Constants.QUIZ) { UIType.LIST }
                        else { UIType.CARD }
                    }
                    /** uiType: icon Only */
                    2 -> { UIType.ICON }
                    else -> { UIType.LIST }
                }
                categoryUIType[category.code] = uiType
            }

            /**
             * CategoryUIType You can store back.
             */
            try {
                prefs.setStringData(
                    CATEGORY_UI_TYPE, Json.encodeToString(categoryUIType)
                )
            } catch (e: Exception) {
                prefs.setStringData(CATEGORY_UI_TYPE, "")
            }
        }
    }

    override fun bindingFactory(): ActivityOfferWallBinding =
        ActivityOfferWallBinding.inflate(layoutInflater)

    /**
     * startOfferWall returns no result, so bindView runs even after a failed check has shown its
     * finishing dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startOfferWall()
        bindView()
    }

    private fun bindView() {
        binding.run {
            // Runs on every create, before the privacy and gaid outcomes are known;
            // setupOfferWallWithGaid runs it a second time when those checks pass.
            setCategoryUIType()
            ivDefaultBanner.loadThumbnail(WelmeTo.uiConfig.aBoardImage)
            // Opens aBoardLink with an ACTION_VIEW intent; if starting it throws, for example when
            // no app handles the link, the invalid-URL dialog is shown.
            ivDefaultBanner.setOnClickListener {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(WelmeTo.uiConfig.aBoardLink)
                        }
                    )
                } catch (e: Exception) {
                    showFailedMessage(getString(R.string.invalid_url))
                }
            }
            ivClose.setOnClickListener { finish() }
            // The service screen is started without a result, so its return is not seen by
            // resultLauncher.
            ivService.setOnClickListener {
                startActivity(
                    Intent(this@OfferWallActivity, ServiceActivity::class.java)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling resumes before anything else; with at least two banners, auto-scroll restarts as
        // well.
        viewModel.pollingManager?.resumePolling()
        if (viewModel.bannerCampaigns.size >= 2) {
            startAutoScroll()
        }
        // A CPC campaign is marked as participated on return here, with no result code needed, but
        // only if it is still the banner at clickedBannerPosition; a stale index throws, and the
        // exception is ignored.
        if (viewModel.clickedCampaign.type == CampaignType.CPC.code) {
            try {
                if (viewModel.clickedCampaign.id == viewModel.bannerCampaigns[viewModel.clickedBannerPosition].id) {
                    viewModel.updateParticipate()
                    adapter.updateItem()
                }

            } catch (e: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending scroll; onResume starts it again.
        viewModel.campaignAutoScrollJob.cancel()
    }

    override fun onStop() {
        super.onStop()
        viewModel.pollingManager?.stopPolling()
        // While hidden but not finishing, any polled banners replace the current ones and the
        // pager is rebuilt, so the swap happens out of view; a finishing activity skips the
        // rebuild.
        if (!isFinishing && viewModel.pollingCampaigns.isNotEmpty()) {
            viewModel.bannerCampaigns.clear()
            viewModel.bannerCampaigns.addAll(viewModel.pollingCampaigns.toList())
            viewModel.pollingCampaigns.clear()
            setTopCampaignViewPager()
        }
    }

    /** icon 캠페인 화면 시작. 광고 ID확인 과정 진행 */
    private fun startOfferWall() {
        // isValidDevice shows its own dialog on failure, so a false result only skips setup. Any
        // Error or Exception thrown during setup is printed and turned into an init-error dialog
        // whose callback finishes the activity.
        try {
            if (isValidDevice()) {
                registerBroadcastReceiver()

                // Without stored agreement, the clPrivacyAgreeBg view is shown and setup waits for
                // the dialog: positive stores agreement, hides the view and continues, negative
                // finishes.
                if (!prefs.isPrivacyAgreed()) {
                    binding.clPrivacyAgreeBg.visibility = View.VISIBLE
                    PrivacyAgreementDialog(object : DialogEvent {
                        override fun positive() {
                            prefs.setPrivacyAgreed(true)
                            binding.clPrivacyAgreeBg.visibility = View.GONE
                            setupOfferWallWithGaid()
                        }

                        override fun negative() {
                            finish()
                        }
                    }).show(supportFragmentManager, null)
                } else {
                    setupOfferWallWithGaid()
                }

            }
        } catch (e: Error) {
            //  에러처리
            e.printStackTrace()
            showFailureDialog(this, resources.getString(R.string.popup_sdk_init_error)) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showFailureDialog(this, resources.getString(R.string.popup_sdk_init_error)) {
                finish()
            }
        }
    }


    private fun setupOfferWallWithGaid() {
        // onOpened fires before the gaid check, so a listener gets it even when the screen then
        // closes with the no_gaid dialog; onClosed follows in onDestroy.
        WelmeTo.offerWallListener?.onOpened()

        /** 광고 ID 값 확인 */
        if (WelmeTo.config.gaid == Constants.DEFAULT_GAID) {
            showFailureDialog(this, getString(R.string.no_gaid)) { finish() }
        } else {
            // Each of these runs once per create, and only after the privacy and gaid checks pass.
            setCategoryUIType()
            observeUiState()
            setConfigurationView()
            viewModel.startBannerPolling()
        }
    }

    /* 화면 상태 값에 따른 동작 처리 */
    private fun observeUiState() {
        // Collects only while at least STARTED and stops below it; collectLatest would cancel an
        // unfinished handler when a newer state arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.offerwallUiState.collectLatest {
                    handleUiState(it)
                }
            }
        }
    }

    /* 화면 상태 값 처리 */
    private fun handleUiState(uiState: OfferWallUiState) {
        // Maps each state to one UI action. Loading, Finish and any unlisted state do nothing, and
        // all connection and failure states share one check-internet dialog with an empty
        // callback.
        when (uiState) {
            is OfferWallUiState.Loading -> {}
            is OfferWallUiState.Finish -> {}
            is OfferWallUiState.LoadCampaignTopBanner -> setTopCampaignViewPager()
            is OfferWallUiState.CheckCampaign -> moveDetailScreen()
            is OfferWallUiState.StartJoin -> { navigateScreen() }
            is OfferWallUiState.StartJoinLinkEmpty -> { showFailedMessage(getString(R.string.invalid_url)) }
            is OfferWallUiState.BannerEmpty -> { setDefaultBanner() }
            OfferWallUiState.ConnectionError, OfferWallUiState.Exception, is OfferWallUiState.Failed -> { showFailureDialog(this, getString(R.string.check_internet)) { } }
            is OfferWallUiState.AlreadyParticipated -> {
                // Both participation states update the stored campaign in the view model first,
                // then refresh the adapter.
                viewModel.updateParticipate()
                adapter.updateItem()
            }
            is OfferWallUiState.UnableParticipate -> {
                viewModel.updateUnableParticipate()
                adapter.updateItem()
            }
            else -> {}
        }
    }

    /**
     * Shows the static default banner in place of the pager and its page counter; the BannerEmpty
     * state calls it.
     */
    private fun setDefaultBanner() {

        binding.run {
            clDefaultBannerContainer.visibility = View.VISIBLE
            vpTopCampaigns.visibility = View.GONE
            tvCampaginPage.visibility = View.GONE
            ivDefaultBanner.visibility = View.VISIBLE
        }

    }

    /**
     * Colors the title, header, tabs and icons from uikitConfig, then builds the category pages
     * from every category except Constants.BOARD.
     */
    private fun setConfigurationView() {
        binding.run {
            tvOfferwallTitle.run {
                text = WelmeTo.uiConfig.main_title
                setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
            }
            clHeader.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
            tlTabs.run {
                setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
                setTabTextColors(WelmeTo.uikitConfig.titleFontColor.toColor(), WelmeTo.uikitConfig.titleTabColor.toColor())
                setSelectedTabIndicatorColor(WelmeTo.uikitConfig.titleTabColor.toColor())
            }
            ivClose.imageTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
            ivService.imageTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
            clTopCampaignsContainer.setBackgroundColor(
                WelmeTo.uikitConfig.titleBgColor.toColor()
            )
        }

        /** 코드가 4인 카테고리 제외 */
        val categories = WelmeTo.uiConfig.category.filter { it.code != Constants.BOARD }

        /** 캠페인 영역 뷰 형태 결정 */
        setFragment(categories)

    }

    /**
     * Rebuilds the banner pager from the current bannerCampaigns. It shows the pager and counter,
     * turns off swiping for a single banner, re-attaches the offset listener, sends the current
     * banner's impression, then resets the adapter and start item. Called when banners load, and
     * again whenever polled banners are swapped in.
     */
    private fun setTopCampaignViewPager(): ViewPager2 {
        binding.run {
            clDefaultBannerContainer.visibility = View.GONE
            vpTopCampaigns.visibility = View.VISIBLE
            tvCampaginPage.visibility = View.VISIBLE
            ivDefaultBanner.visibility = View.GONE

            vpTopCampaigns.isUserInputEnabled = true
            tvCampaginPage.text = "1/${viewModel.bannerCampaigns.size}"
            // Runs before the impression check and setCurrentItem below, which read bannerPosition
            // and currentBannerPosition.
            viewModel.calculateBannerPosition()

            if (viewModel.bannerCampaigns.size == 1) {
                vpTopCampaigns.isUserInputEnabled = false
            }

            observeBannerExpanded()

            /** 배너 노출 트래킹 */
            try {
                if (viewModel.bannerCampaigns[viewModel.bannerPosition].impTrackers.isNotEmpty()) {
                    viewModel.sendImpressionTracker(viewModel.bannerPosition)
                }
            } catch (e: Exception) {
            }

            vpTopCampaigns.run {
                // Keeps up to three pages on each side of the current one attached.
                offscreenPageLimit = 3
                // The callback is removed before the adapter and start item are set and added back
                // after, so the rebuild sends no page events of its own and repeated calls never
                // register it twice.
                unregisterOnPageChangeCallback(onPageChangeCallback)
                adapter = this@OfferWallActivity.adapter
                setCurrentItem(viewModel.currentBannerPosition, false)
                registerOnPageChangeCallback(onPageChangeCallback)
            }

            return vpTopCampaigns
        }

    }


    /**
     * Builds the category pages and tabs: a single category hides the tab bar, more than four make
     * the tabs scrollable (five categories scroll, four stay fixed), and the mediator labels each
     * tab with its category name.
     */
    private fun setFragment(category: List<Category>) {
        binding.run {
            /** 카테고리가 1개일 경우 */
            if(category.size == 1) {
                tlTabs.visibility = View.GONE
            }

            vpCampaignContainer.run {
                adapter = CampaignPagerAdapter(this@OfferWallActivity, category)

                // Each page change notifies the newly selected page's fragment through
                // callOnTabClick.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        callOnTabClick()
                    }
                })

                offscreenPageLimit = 1
            }


            tlTabs.tabMode = if (category.size > 4) {
                TabLayout.MODE_SCROLLABLE
            } else {
                TabLayout.MODE_FIXED
            }

            /** TabLayoutMediator 확인 */
            TabLayoutMediator(binding.tlTabs, binding.vpCampaignContainer) { tab, position ->
                tab.text = category[position].name
            }.attach()
        }
    }

    /** CampaignListContainerFragment 갱신 */
    private fun callOnTabClick() {
        // Looks up the page fragment by the tag "f" plus the pager position, for example f2 for
        // the third page. A page with no fragment under that tag returns null and is skipped.
        val fragment = supportFragmentManager.findFragmentByTag("f${binding.vpCampaignContainer.currentItem}")

        if (fragment == null)
            return

        if (fragment is TabClickListener) {
            fragment.onTabClicked()
        }
    }

    /** 에뮬레이터 탐지 */
    private fun isValidDevice(): Boolean {
        // Checks run in order and stop at the first failure, each showing its own dialog that
        // finishes the activity: rooting, emulator, empty app ID, then checkActivityExists.
        when{
            DeviceUtil.isRootingDevice() -> {
                showFailureDialog(this, resources.getString(R.string.popup_rooting)) { finish() }
                return false
            }
            DeviceUtil.isEmulator() || DeviceUtil.checkEmulatorFiles() -> {
                showFailureDialog(this, resources.getString(R.string.popup_virtual_device)) { finish() }
                return false
            }
            WelmeToConfigManager.getAppId(this).isEmpty() -> {
                showFailureDialog(this, getString(R.string.popup_media_id)) { finish() }
                return false
            }
            !WelmeToConfigManager.checkActivityExists(this) -> {
                showFailureDialog(this, getString(R.string.popup_meta_activity)) { finish() }
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WelmeTo.offerWallListener?.onClosed()
        // Both calls share one try block, in this order, and any exception from either is ignored.
        try {
            unregisterReceiver(appInstalledReceiver)
            viewModel.pollingManager?.destroy()
        } catch (e: Exception) {
        }
    }

    /* 		Broadcast Receiver 등록 */
    private fun registerBroadcastReceiver() {

        // Matches package installs and removals; the package data scheme is needed because these
        // broadcasts carry a package URI and would not match a filter without it.
        val intentFilter = IntentFilter(
            Intent.ACTION_PACKAGE_ADDED
        ).apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }

        // Registered against this activity, which pairs it with the unregister call in onDestroy.
        registerReceiver(appInstalledReceiver, intentFilter)

    }

    /** 클릭 이벤트에 따른 간편참여 화면 이동 */
    private fun navigateScreen() {
        // moveToScreen is set by the view model; any value other than BROWSER or NEWS does
        // nothing.
        when (viewModel.moveToScreen) {
            MoveScreen.BROWSER -> moveBrowserScreen()
            MoveScreen.NEWS -> moveNewsScreen()
            else -> {}
        }
    }

    /** 뉴스 화면으로 이동 확인 */
    private fun moveNewsScreen() {
        viewModel.run {
            // Launched through resultLauncher so the news screen's result code is handled on
            // return; campaignUrl and q come from the view model.
            val intent = Intent(this@OfferWallActivity, NewsActivity::class.java)
            intent.putExtra(NewsActivity.EXTRA_NEWS_URL, campaignUrl)
            intent.putExtra(NewsActivity.EXTRA_JOIN_DATA, q)
            resultLauncher.launch(intent)
        }
    }

    /** 브라우저 화면으로 이동 확인 */
    private fun moveBrowserScreen() {
        // Unlike the news screen, the browser is started without a result, so any failure to start
        // it shows the invalid-URL dialog instead.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(viewModel.campaignUrl)
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showFailedMessage(getString(R.string.invalid_url))
        }
    }

    /** 캠페인 상세 화면으로 이동 확인 */
    private fun moveDetailScreen() {
        viewModel.run {
            // NONE and IN_PROGRESS open the detail screen for the clicked campaign, COMPLETED
            // shows the already-participated message, and any other state does nothing.
            when (campaignParticipationState) {
                CampaignParticipation.NONE, CampaignParticipation.IN_PROGRESS -> {
                    val intent = Intent(this@OfferWallActivity, CampaignDetailActivity::class.java).apply {
                        /** 클릭한 정보를 전달 */
                        putExtra(CampaignDetailActivity.EXTRA_CAMPAIGN, viewModel.clickedCampaign)
                        // A campaign with a non-empty image value opens the detail screen in CARD
                        // layout; any other campaign opens it in ICON layout.
                        putExtra(CampaignDetailActivity.UI_TYPE, if(viewModel.clickedCampaign.image != "") UIType.CARD else UIType.ICON)
                        putExtra(CampaignDetailActivity.DETAIL_SCREEN_TYPE, DetailScreenType.BOARD)
                    }
                    resultLauncher.launch(intent)
                }
                CampaignParticipation.COMPLETED -> {
                    showFailedMessage(getString(R.string.already_participated))
                }
                else -> { }
            }
        }

    }

    private fun showFailedMessage(reason: String) {
        showFailureDialog(this, reason) { }
    }

    private fun setAdapter(): TopCampaignAdapter {
        // The click lambda receives the raw pager index and the campaign, and looks the banner up
        // again by the reduced index.
        return TopCampaignAdapter(viewModel.bannerCampaigns) { index, campaign ->
            try {
                // The pager index can run past the list, so it is reduced modulo the list size:
                // with 3 banners, index 7 maps to campaign 1. The click is handled only when
                // isJoinEnded() is non-empty and its first element is false. An
                // empty list (modulo by zero) or any other exception is swallowed, so the click is
                // ignored.
                if(viewModel.bannerCampaigns[index % viewModel.bannerCampaigns.size].isJoinEnded.isNotEmpty() &&
                    viewModel.bannerCampaigns[index % viewModel.bannerCampaigns.size].isJoinEnded[0] == false) {

                    // The raw index goes to setClickCampaignPosition, while the click tracker and
                    // clickedBannerPosition use the reduced one.
                    viewModel.setClickCampaignPosition(index)

                    /** 배너 클릭 트래킹 */
                    if (viewModel.bannerCampaigns[index % viewModel.bannerCampaigns.size].clkTrackers.isNotEmpty()) {
                        viewModel.sendClickTracker(index % viewModel.bannerCampaigns.size)
                    }

                    viewModel.clickedBannerPosition = index % viewModel.bannerCampaigns.size
                    // Runs last, after the click position, tracker and clickedBannerPosition have
                    // been recorded.
                    viewModel.handleCampaign(campaign)
                }

            } catch (e: Exception) {
            }
        }
    }

    fun expandBanner() {
        // Expands the banner app bar; it is public, so it can be called from outside the activity.
        binding.abContainerBanner.setExpanded(true)
    }

    /**
     * Returns the current height of the default banner view, which is 0 until the view has been
     * laid out.
     */
    fun getDefaultImageViewHeight(): Int = binding.ivDefaultBanner.height

    /**
     * Watches how far the banner app bar is open; it drives the auto-scroll restarts and the
     * collapsed-time banner swap.
     */
    private fun observeBannerExpanded() {

        binding.run {
            // The earlier listener is removed first, so repeated banner setups never register it
            // twice.
            abContainerBanner.removeOnOffsetChangedListener(bannerOffsetListener)
            abContainerBanner.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    val isCollapse = verticalOffset == -appBarLayout.totalScrollRange

                    /** 배너 영역 노출 비율 (0 ~ 100) */
                    val rate = ((appBarLayout.totalScrollRange + verticalOffset).toFloat() /
                            appBarLayout.totalScrollRange * 100).coerceIn(0f, 100f).toInt()

                    // rate is the visible share of the bar: totalScrollRange 300 with offset -120
                    // gives (300 - 120) / 300 * 100 = 60. At or above boardActiveRate with two or
                    // more banners, auto-scroll restarts on every offset callback. A range of 0
                    // gives NaN, which toInt turns into 0.
                    if (rate >= WelmeTo.uiConfig.boardActiveRate && viewModel.bannerCampaigns.size >= 2) {
                        startAutoScroll()
                    }

                    // Polled banners are swapped in only on entering the fully collapsed state,
                    // while the banner is out of view. isHideBanner stops repeated collapse
                    // callbacks from swapping again until the bar opens; the rebuild also replaces
                    // this listener with a fresh one.
                    if (isCollapse) {
                        if (!viewModel.isHideBanner) {
                            viewModel.isHideBanner = true

                            if (viewModel.pollingCampaigns.isNotEmpty()) {
                                viewModel.bannerCampaigns.clear()
                                viewModel.bannerCampaigns.addAll(viewModel.pollingCampaigns.toList())
                                viewModel.pollingCampaigns.clear()
                                setTopCampaignViewPager()
                            }
                        }
                    } else {
                        if (viewModel.isHideBanner) {
                            viewModel.isHideBanner = false
                        }
                    }
                }.also { bannerOffsetListener = it }
            )
        }
    }

}
