/*
 * Shows the campaigns of one offer-wall category inside OfferWallActivity. The category code and
 * sub categories come from the arguments set by newInstance. CampaignViewModel loads the campaigns
 * and emits CampaignUiState values, which are collected while the view is STARTED and passed to
 * handleCampaignState. That method shows the list, the progress bar and dialogs, or opens a
 * screen. A tap goes through onClickCampaignItem to startJoin or checkCampaign; the state that
 * comes back opens the news, browser or detail screen. Results from those screens remove the
 * tapped item. The sort order, layout mode and tapped campaign are kept on the ViewModel, and each
 * category's layout mode is saved as JSON in the activity's prefs.
 */
package kr.welmeto.sdk.feature.campaign

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.getSerializableList
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.model.config.SubCategory
import kr.welmeto.sdk.databinding.FragmentCampaignBinding
import kr.welmeto.sdk.feature.campaign.detail.CampaignDetailActivity
import kr.welmeto.sdk.feature.news.NewsActivity
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import kr.welmeto.sdk.feature.offerwall.TabClickListener

/**
 * onTabClicked is the TabClickListener callback; everything else is driven by onViewCreated and by
 * the states that campaignsState emits.
 */
internal class CampaignFragment : Fragment(), TabClickListener {
    /**
     * Fragment-scoped ViewModel that holds the campaign list, sort type, UI type, current sub
     * category and the last tapped campaign, which every handler below reads.
     */
    private val categoryViewModel: CampaignViewModel by viewModels()

    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires. RESULT_OK removes the tapped campaign, START_JOIN_SUCCESS (1000) clears that
     * campaign's clkTrackers, and any other code is ignored.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> removeItem()
            START_JOIN_SUCCESS -> categoryViewModel.onClickCampaignData.clkTrackers.clear()
        }
    }

    /**
     * Assigned first in setOfferWallConfig, then replaced on each layout-mode toggle and each
     * LoadCampaign state; setCampaignAdapter attaches every new instance to rvAll.
     */
    private lateinit var campaignAdapter: CampaignAdapter

    private lateinit var binding: FragmentCampaignBinding

    /**
     * Gets the saved layout mode for currentCategoryCode, so that field must be set first.
     * Missing, corrupt or empty JSON becomes an empty map, and a category with no entry gets ICON.
     * For example, with category 3 saved as CARD, category 3 gets CARD and category 5 gets ICON.
     */
    private fun setUIType() {
        val json =
            (activity as OfferWallActivity).prefs.getStringData(OfferWallActivity.CATEGORY_UI_TYPE)
        val uiType = try { Json.decodeFromString<HashMap<Int, UIType>>(json) } catch (e: Exception) { null } ?: HashMap<Int, UIType>()
        categoryViewModel.currentUIType = when (uiType[categoryViewModel.currentCategoryCode]) {
            UIType.LIST -> UIType.LIST
            UIType.CARD -> UIType.CARD
            else -> {
                // Only the ICON case sets a layout manager here, a two-column vertical grid; LIST
                // and CARD leave rvAll's current layout manager in place.
                binding.rvAll.layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
                UIType.ICON
            }
        }

        // The top-bar icon always reflects the mode just chosen.
        when (categoryViewModel.currentUIType) {
            UIType.LIST -> binding.ivUiType.setBackgroundResource(R.drawable.list_alt)
            UIType.CARD -> binding.ivUiType.setBackgroundResource(R.drawable.dialogs)
            UIType.ICON -> binding.ivUiType.setBackgroundResource(R.drawable.dataset)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because almost every method below reads views from it.
        binding = FragmentCampaignBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters. Scroll listeners come first, then colors and the first adapter, then
        // the category setup, which sets the UI type and starts loading. Collecting states comes
        // last, so campaignAdapter is already set when the first state arrives.
        setCampaignRecyclerViewConfig()
        setOfferWallConfig()
        setSubCategoryConfig()
        setFabConfig()
        setClickListener()
        observeCampaignState()
    }

    /**
     * Colors come from WelmeTo.uikitConfig. The progress bar and the empty text get bottom padding
     * equal to the activity's default image view height.
     */
    private fun setOfferWallConfig() {
        campaignAdapter = setCampaignAdapter()
        binding.clTopBar.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
        binding.ivSort.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.ivUiType.backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.rvAll.setBackgroundColor(categoryViewModel.getBackgroundOpacity().toColor())
        binding.pgCampaignLoading.setPadding(0, 0, 0, (requireActivity() as OfferWallActivity).getDefaultImageViewHeight())
        binding.tvAllState.setPadding(0, 0, 0, (requireActivity() as OfferWallActivity).getDefaultImageViewHeight())
        binding.pgCampaignLoading.indeterminateTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
    }

    private fun setFabConfig() = binding.clFab.apply {
        // The color string gets "99" inserted after its hash, so "#1A2B3C" becomes "#991A2B3C".
        backgroundTintList = ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.replace("#", "#99").toColor())
        setOnClickListener {
            // The button scrolls the list back to position 0 and asks the activity to expand its
            // banner.
            binding.rvAll.scrollToPosition(TOP)
            (activity as OfferWallActivity).expandBanner()
        }
    }

    private fun setCampaignRecyclerViewConfig() {
        // Fixed size is declared, and one scroll listener drives both the FAB visibility and the
        // impression tracking.
        binding.rvAll.apply {
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast works for both layout managers used here, because GridLayoutManager
                    // extends LinearLayoutManager.
                    val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // The FAB shows only when the first visible row is not position 0 and the
                    // adapter has items; otherwise it is hidden.
                    if ((firstVisibleItemPosition != TOP) && campaignAdapter.currentList.isNotEmpty()) {
                        binding.clFab.visibility = View.VISIBLE
                    } else {
                        binding.clFab.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Impressions are checked only when scrolling stops, not on every scrolled
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                            val view = layoutManager.findViewByPosition(position)
                            // Positions whose view is not laid out give null and are skipped.
                            if (view != null) {
                                val visibleHeightPercentage = getVisibilityPercentage(view, recyclerView)
                                // A view counts once at least 10 percent of it shows. For example,
                                // a 200px row with 30px visible gives 15 and is tracked.
                                if (visibleHeightPercentage >= 10) {
                                    categoryViewModel.checkImpressionTracker(position)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Without arguments nothing loads, and only the invalid-category dialog appears.
     */
    private fun setSubCategoryConfig() {
        arguments?.let { bundle ->
            val categoryCode = bundle.getInt(ARG_CATEGORY_CODE)
            // This is set before setUIType, which uses it as the key into the saved map.
            categoryViewModel.currentCategoryCode = categoryCode

            setUIType()
            // For the NEWS category (1), the sort button is tinted with a fixed color and
            // disabled, so its click handler never runs.
            if (categoryCode == NEWS) {
                binding.ivSort.setColorFilter(0xFFCCCCCC.toInt())
                binding.ivSort.isEnabled = false
            }
            categoryViewModel.loadCampaign(categoryCode)

            setSubCategory(bundle)
        } ?: run {
            showFailureDialog(
                activity = requireActivity() as AppCompatActivity,
                message = getString(R.string.invalid_category_code),
                action = {}
            )
        }
    }

    /**
     * Each sort click moves DEFAULT to PRICE_HIGH, PRICE_HIGH to PRICE_LOW, and PRICE_LOW back to
     * DEFAULT. The icon shows the new state, and the list is resubmitted from
     * getCurrentSortedCampaigns.
     */
    private fun setClickListener() {
        binding.ivSort.setOnClickListener {
            when (categoryViewModel.sortedType) {
                SortedType.DEFAULT -> {
                    binding.ivSort.setBackgroundResource(R.drawable.sort_down)
                    categoryViewModel.sortedType = SortedType.PRICE_HIGH
                }
                SortedType.PRICE_HIGH -> {
                    binding.ivSort.setBackgroundResource(R.drawable.sort_up)
                    categoryViewModel.sortedType = SortedType.PRICE_LOW
                }
                SortedType.PRICE_LOW -> {
                    binding.ivSort.setBackgroundResource(R.drawable.default_sort)
                    categoryViewModel.sortedType = SortedType.DEFAULT
                }
            }

            setCampaigns(categoryViewModel.getCurrentSortedCampaigns().toMutableList())
        }

        // Each click moves to the next layout mode. ICON goes to LIST, CARD goes to ICON, and LIST
        // goes to CARD, except for category codes between Constants.SHOPPING and Constants.QUIZ,
        // where LIST goes to ICON. So in that range the mode only alternates between ICON and
        // LIST.
        binding.ivUiType.setOnClickListener {
            when (categoryViewModel.currentUIType) {
                UIType.LIST -> {
                    binding.ivUiType.setBackgroundResource(R.drawable.dialogs)
                    // Without arguments, a LIST click changes only the icon and leaves the mode as
                    // LIST.
                    arguments?.let {
                        val categoryCode = it.getInt(ARG_CATEGORY_CODE)
                        if (categoryCode in Constants.SHOPPING..Constants.QUIZ) {
                            categoryViewModel.currentUIType = UIType.ICON
                            binding.ivUiType.setBackgroundResource(R.drawable.dataset)
                            binding.rvAll.layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
                        } else {
                            binding.rvAll.layoutManager = LinearLayoutManager(activity)
                            categoryViewModel.currentUIType = UIType.CARD
                        }
                    }
                }
                UIType.CARD -> {
                    binding.rvAll.layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
                    binding.ivUiType.setBackgroundResource(R.drawable.dataset)
                    categoryViewModel.currentUIType = UIType.ICON
                }
                UIType.ICON -> {
                    binding.rvAll.layoutManager = LinearLayoutManager(activity)
                    binding.ivUiType.setBackgroundResource(R.drawable.list_alt)
                    categoryViewModel.currentUIType = UIType.LIST
                }
            }

            // The new mode is merged into the saved map under the current category, so the other
            // categories' entries are kept.
            val json = (activity as OfferWallActivity).prefs.getStringData(OfferWallActivity.CATEGORY_UI_TYPE)
            val uiType = try { Json.decodeFromString<HashMap<Int, UIType>>(json) } catch (e: Exception) { null } ?: HashMap()
            uiType[categoryViewModel.currentCategoryCode] = categoryViewModel.currentUIType
            (activity as OfferWallActivity).prefs.apply {
                try {
                    setStringData(OfferWallActivity.CATEGORY_UI_TYPE, Json.encodeToString(uiType))
                } catch (e: Exception) {
                    setStringData(OfferWallActivity.CATEGORY_UI_TYPE, "")
                }
            }

            // CampaignAdapter takes uiType in its constructor, so a mode change needs a new
            // adapter, which also resubmits the sorted campaigns.
            campaignAdapter = setCampaignAdapter()
        }
    }

    // 애니메이션 취소하고 스크롤에 변화를 주기 위해 TOP(0)으로 이동
    private fun setCampaigns(campaigns: MutableList<CampaignData>) {
        // The animator is removed so a re-sort does not animate. The removal paths below put
        // DefaultItemAnimator back.
        binding.rvAll.itemAnimator = null
        // The callback runs after the diff is applied. post waits for the next layout, so the
        // visible range belongs to the new list before impressions are checked; an empty list
        // skips tracking.
        campaignAdapter.submitList(campaigns) {
            binding.rvAll.scrollToPosition(TOP)
            binding.rvAll.post {
                val layoutManager = binding.rvAll.layoutManager as LinearLayoutManager
                if (campaigns.isNotEmpty()) {
                    categoryViewModel.checkImpressionTracker(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                }
            }
        }
    }

    /**
     * Sub-category tabs appear only when at least two sub categories are given. For example, [A,
     * B] becomes [All, A, B] with "All" selected as code -100, while [A] alone keeps the tab row
     * untouched and sets hasSubCategories to false.
     */
    private fun setSubCategory(bundle: Bundle) {
        // A missing list is treated as empty.
        val subCategories = bundle.getSerializableList<SubCategory>(ARG_SUB_CATEGORY) ?: arrayListOf()
        if (subCategories.isNotEmpty() && subCategories.size >= 2) {
            categoryViewModel.hasSubCategories = true
            categoryViewModel.currentSubCategory = SUB_CATEGORY_ALL
            // The "All" tab is added only when the first entry's name differs from the localized
            // "all" label, so a list that already starts with it gains no second one.
            if (subCategories[0].name != getString(R.string.sub_category_all)) {
                subCategories.add(
                    0,
                    SubCategory(
                        SUB_CATEGORY_ALL,
                        getString(R.string.sub_category_all),
                        true
                    ),
                )
            }
            binding.rvSubCategory.apply {
                visibility = View.VISIBLE

                layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
                adapter = SubCategoryAdapter(subCategories) { subCategory ->
                    filterSubCategory(subCategory)
                }
            }
        } else {
            categoryViewModel.hasSubCategories = false
        }
    }

    /**
     * The chosen code is stored first, because removeItem later uses it to filter the list it
     * resubmits.
     */
    private fun filterSubCategory(subCategory: SubCategory) {
        categoryViewModel.currentSubCategory = subCategory.code
        val subCategorizedCampaigns = if (subCategory.code == SUB_CATEGORY_ALL) {
            // 전체 탭인 경우
            categoryViewModel.campaigns.toMutableList()
        } else {
            // 소분류가 있으며, 전체 탭이 아닌경우
            categoryViewModel.campaigns
                .filter { it.category == subCategory.code }
                .toMutableList()
        }

        // The current sort is applied to the filtered copy here. For example, prices 100, 300 and
        // 200 become 300, 200, 100 under PRICE_HIGH and 100, 200, 300 under PRICE_LOW; DEFAULT
        // keeps the ViewModel order.
        when (categoryViewModel.sortedType) {
            SortedType.PRICE_HIGH -> {
                if (subCategorizedCampaigns.size > 1) {
                    subCategorizedCampaigns.sortWith { lhs, rhs ->
                        compareValues(rhs.uPrice, lhs.uPrice)
                    }
                }
            }
            SortedType.PRICE_LOW -> {
                if (subCategorizedCampaigns.size > 1) {
                    subCategorizedCampaigns.sortWith { lhs, rhs ->
                        compareValues(lhs.uPrice, rhs.uPrice)
                    }
                }
            }
            else -> {}
        }

        // The empty text is shown or hidden both ways here, so switching back to a tab with items
        // hides it again.
        binding.tvAllState.isVisible = subCategorizedCampaigns.size == 0

        setCampaigns(subCategorizedCampaigns)
    }

    private fun observeCampaignState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view goes below STARTED and starts again on return, so
            // states are handled only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                categoryViewModel.campaignsState.collect { state ->
                    handleCampaignState(state)
                }
            }
        }
    }

    private fun handleCampaignState(campaignUiState: CampaignUiState) {
        // Loading and Finish only toggle the progress bar. Empty also shows the empty text, and
        // LoadCampaign rebuilds the adapter with the new data. StartJoin and CheckCampaign open
        // screens, and the failure states show dialogs.
        when (campaignUiState) {
            is CampaignUiState.LoadCampaign -> loadCampaigns(offerWallData = campaignUiState.campaign.toMutableList())

            is CampaignUiState.Loading -> binding.pgCampaignLoading.visibility = View.VISIBLE
            is CampaignUiState.Finish -> binding.pgCampaignLoading.visibility = View.GONE

            is CampaignUiState.Empty -> {
                binding.pgCampaignLoading.visibility = View.GONE
                binding.tvAllState.visibility = View.VISIBLE
            }

            is CampaignUiState.StartJoin -> navigateScreen()
            is CampaignUiState.StartJoinFailed -> showStartJoinFailedAlert(campaignUiState.message)
            is CampaignUiState.CheckCampaign -> moveDetailScreen()

            is CampaignUiState.Failed -> showFailedMessage(reason = campaignUiState.message)

            is CampaignUiState.Exception -> showFailureDialog(
                activity = requireActivity() as AppCompatActivity,
                message = getString(R.string.check_network_state),
                action = {}
            )
            is CampaignUiState.ConnectionError -> showFailureDialog(
                activity = requireActivity() as AppCompatActivity,
                message = getString(R.string.check_internet),
                action = {}
            )
        }
    }

    /**
     * The tapped campaign leaves the ViewModel list at once, but leaves the adapter only when the
     * dialog action runs; the restored animator makes that removal animate.
     */
    private fun showStartJoinFailedAlert(message: String) {
        binding.rvAll.itemAnimator = DefaultItemAnimator()
        categoryViewModel.campaigns.remove(categoryViewModel.onClickCampaignData)

        showFailureDialog(
            activity = requireActivity() as AppCompatActivity,
            message = message,
            action = {
                campaignAdapter.submitList(campaignAdapter.currentList.toMutableList().apply {
                    // MutableList.remove drops only the first element equal to
                    // onClickCampaignData.
                    remove(categoryViewModel.onClickCampaignData)
                }.toList())
            }
        )
    }

    private fun navigateScreen() {
        // moveToScreen was set in onClickCampaignItem before startJoin. Only BROWSER and NEWS open
        // anything.
        when (categoryViewModel.moveToScreen) {
            MoveScreen.BROWSER -> moveBrowserScreen()
            MoveScreen.NEWS -> moveNewsScreen()
            else -> {}
        }
    }

    private fun moveNewsScreen() {
        Intent(requireActivity(), NewsActivity::class.java).also {
            it.putExtra(NewsActivity.EXTRA_NEWS_URL, categoryViewModel.campaignUrl)
            it.putExtra(NewsActivity.EXTRA_JOIN_DATA, categoryViewModel.q)
            // The screen is launched through resultLauncher so that its RESULT_OK or
            // START_JOIN_SUCCESS reaches the handler above; campaignUrl and q are passed as
            // extras.
            resultLauncher.launch(it)
        }
    }

    private fun moveDetailScreen() {
        // The detail screen opens only for NONE and IN_PROGRESS. COMPLETED shows a dialog whose
        // action removes the item, and any other state does nothing.
        when (categoryViewModel.campaignParticipationState) {
            CampaignParticipation.NONE, CampaignParticipation.IN_PROGRESS -> {
                Intent(requireActivity(), CampaignDetailActivity::class.java).also {
                    it.putExtra(CampaignDetailActivity.EXTRA_CAMPAIGN, categoryViewModel.onClickCampaignData)
                    it.putExtra(CampaignDetailActivity.UI_TYPE, categoryViewModel.currentUIType)
                    it.putExtra(CampaignDetailActivity.DETAIL_SCREEN_TYPE, DetailScreenType.DEFAULT)
                    resultLauncher.launch(it)
                }
            }

            CampaignParticipation.COMPLETED -> showFailedMessage(getString(R.string.already_participated))

            else -> {}
        }
    }

    private fun moveBrowserScreen() {
        // The browser is started with startActivity, so no result comes back here. If starting it
        // throws, for example because no app handles the URI, the invalid-URL dialog appears.
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(categoryViewModel.campaignUrl)
            try {
                startActivity(it)
            } catch (e: Exception) {
                showFailureDialog(
                    activity = requireActivity() as AppCompatActivity,
                    message = getString(R.string.invalid_url),
                    action = {}
                )
            }
        }
    }

    /**
     * Unlike showStartJoinFailedAlert, both the ViewModel list and the adapter change only when
     * the dialog action runs.
     */
    private fun showFailedMessage(reason: String) {
        binding.rvAll.itemAnimator = DefaultItemAnimator()

        showFailureDialog(
            activity = requireActivity() as AppCompatActivity,
            message = reason,
            action = {
                categoryViewModel.campaigns.remove(categoryViewModel.onClickCampaignData)
                campaignAdapter.submitList(campaignAdapter.currentList.toMutableList().apply {
                    remove(categoryViewModel.onClickCampaignData)
                }.toList())
            }
        )
    }

    /**
     * The list and top bar are shown. setCampaignAdapter first submits the ViewModel's sorted
     * list, then a non-empty offerWallData replaces it.
     */
    private fun loadCampaigns(offerWallData: MutableList<CampaignData>) {
        binding.rvAll.visibility = View.VISIBLE
        binding.clTopBar.visibility = View.VISIBLE

        campaignAdapter = setCampaignAdapter()

        when {
            offerWallData.isEmpty() -> {
                // For empty data, progressFinish is not called here.
                binding.tvAllState.visibility = View.VISIBLE
            }
            offerWallData.isNotEmpty() -> {
                // SubmitList가 완료되면 SubmitList의 인자로 받는 람다 함수가 호출됨.
                campaignAdapter.submitList(offerWallData.toList()) { categoryViewModel.progressFinish() }
                binding.rvAll.adapter = campaignAdapter
            }
        }
    }

    /**
     * The category defaults to 0 when there are no arguments, and the UI type is fixed at
     * creation. The click callback ignores its second argument, logs the title and the matching
     * CampaignType names, then handles the tap.
     */
    private fun setCampaignAdapter() = CampaignAdapter(
        category = arguments?.getInt(ARG_CATEGORY_CODE) ?: 0,
        uiType = categoryViewModel.currentUIType
    ) { campaignData, _ ->
        LogUtil.p(TAG, campaignData.toString())
        LogUtil.d(TAG, "[title] : ${campaignData.title}")
        CampaignType.values().forEach {
            if (campaignData.type == it.code) {
                LogUtil.d(TAG, "[type] : ${it.name}")
            }
        }
        onClickCampaignItem(campaignData)
    }.also { binding.rvAll.adapter = it }.apply { submitList(categoryViewModel.getCurrentSortedCampaigns()) }

    /**
     * Returns the visible part of a child as an integer percent of its height. With a parent
     * height of 1000, a 200px view at 900..1100 gives 100 * 100 / 200 = 50. A view at -50..150
     * gives 150 and so 75.
     */
    private fun getVisibilityPercentage(view: View, parent: RecyclerView): Int {
        val rootHeight = parent.height
        val top = view.top
        val bottom = view.bottom

        val visibleHeight = when {
            top >= 0 && bottom <= rootHeight -> bottom - top
            top >= 0 -> if (bottom > rootHeight) rootHeight - top else 0
            else -> bottom
        }

        return 100 * visibleHeight / view.height
    }

    /**
     * moveTo must be a valid MoveScreen ordinal, because values()[it] throws for any other value.
     * The screen and campaign are stored before the ViewModel call, so the state it emits finds
     * them.
     */
    private fun onClickCampaignItem(campaign: CampaignData) {
        categoryViewModel.setMoveScreen(campaign.moveTo.let { MoveScreen.values()[it] })
        categoryViewModel.setCampaignData(campaign)

        // Any target other than DETAIL sends the click tracker and starts the join with q. DETAIL
        // checks the campaign by id instead, which leads to a CheckCampaign state.
        val isJoinStart = campaign.moveTo != MoveScreen.DETAIL.ordinal

        if (isJoinStart) {
            categoryViewModel.sendClickTracker()
            categoryViewModel.startJoin(campaign.q)
        } else {
            categoryViewModel.checkCampaign(campaign.id)
        }
    }

    /**
     * Removes the tapped campaign and resubmits the list, filtered by the selected sub category
     * when tabs exist, so the visible list matches the selected tab.
     */
    private fun removeItem() {
        categoryViewModel.campaigns.remove(categoryViewModel.onClickCampaignData)
        binding.rvAll.itemAnimator = DefaultItemAnimator()
        if (categoryViewModel.hasSubCategories) {
            if (categoryViewModel.currentSubCategory == SUB_CATEGORY_ALL) {
                campaignAdapter.submitList(categoryViewModel.campaigns.toList())
            } else {
                campaignAdapter.submitList(categoryViewModel.campaigns.filter { campaignData -> campaignData.category == categoryViewModel.currentSubCategory })
            }
        } else {
            campaignAdapter.submitList(categoryViewModel.campaigns.toList())
        }
    }

    /**
     * Waits for a pre-draw that has laid-out rows. The listener removes itself only after that, so
     * it runs on every pre-draw until then, and returning true never blocks drawing.
     */
    override fun onTabClicked() {
        binding.rvAll.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val layoutManager = binding.rvAll.layoutManager as LinearLayoutManager

                val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()

                if (firstVisibleItemPos != RecyclerView.NO_POSITION && lastVisibleItemPos != RecyclerView.NO_POSITION) {
                    categoryViewModel.progressFinish()
                    // The flag makes the first-screen impression check run only once, however many
                    // times the tab is clicked.
                    if (!categoryViewModel.hasTrackerOnFirstScreen) {
                        categoryViewModel.hasTrackerOnFirstScreen = true
                        categoryViewModel.checkImpressionTracker(
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                        )
                    }
                    binding.rvAll.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // 상태 업데이트 처리
        if (categoryViewModel.onClickCampaignData.type == CampaignType.CPC.code) {
            removeItem()
        }
    }

    companion object {
        private const val ARG_CATEGORY_CODE = "category_code"
        private const val ARG_SUB_CATEGORY = "sub_category"

        /**
         * This is public so code outside this class can return it as a result code.
         */
        const val START_JOIN_SUCCESS = 1000
        private const val NEWS = 1
        private const val TOP = 0

        val TAG: String = CampaignFragment::class.java.simpleName

        /**
         * Code of the "All" tab. filterSubCategory and removeItem treat it as no filter.
         */
        const val SUB_CATEGORY_ALL = -100

        /**
         * The sub categories travel as a Serializable ArrayList, which setSubCategory reads back
         * with getSerializableList.
         */
        fun newInstance(categoryCode: Int, subCategory: ArrayList<SubCategory>) =
            CampaignFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY_CODE, categoryCode)
                    putSerializable(ARG_SUB_CATEGORY, subCategory)
                }
            }
    }
}
