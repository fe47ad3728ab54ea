/*
 * Shows a banner response either as a swipeable pager or as a list, and logs scene entry and
 * banner clicks. Once the view exists, requestBanners enqueues the banner call with a response
 * callback and a failure callback. bindData then places each banner group into the pager, into a
 * main image, or into one list view that is created once and shared by all list-type groups. The
 * three containers looked up in createView are read by bindData and shouldShowIndicator, so those
 * calls only change the screen after createView has run. The scene-enter log is sent at most once
 * until resetSendSceneEnter clears its flag.
 */
package app.feed

import android.app.Activity
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.navigation.BaseFragment
import com.navercorp.nng.android.sdk.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.ui.BannerViewPager
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import image.ImageLoader
import app.event.SceneEvent
import tracking.TrackingLogger
import com.navercorp.nng.android.sdk.api.controller.BannerServiceViewModel
import core.SdkState

class BannerFragment(context: Activity) : BaseFragment(activity = context) {
    lateinit var parentActivity: Activity

    override val tagName: String
        get() = "BannerFragment"

    lateinit var root: View

    /**
     * Set from createView. They stay null when the layout lacks the id, and every use skips them
     * through safe calls.
     */
    var listContainer: ViewGroup? = null
    var pagerContainer: BannerViewPager? = null
    var errorContainer: CommonApiErrorLayout? = null
    /**
     * Source of the scene-enter log; while it is null, sendHomeBannerEvent logs nothing.
     */
    var recentBannerResponse: BannerResponse? = null

    companion object {
        /**
         * The click log is handed off before the landing starts, so it is recorded even when the
         * landing throws because no activity is held.
         */
        private fun onBannerClick(bannerResponse: BannerResponse, clickedItem: BannerItem, view: View) {
            val bannerIndex = BannerUtils.run {
                indexOfItem(bannerResponse = bannerResponse, clickedItem = clickedItem)
            }

            // Upper-cased, the same form that the item holder and the scene log use.
            val templateType = bannerResponse.templateType.getJackpotStr().uppercase()

            BannerUtils.run {
                sendClickEvent(clickedItem = clickedItem, bannerIndex = bannerIndex, templateType = templateType)
                handleLandingClick(clickedItem = clickedItem)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun createView(inflater: LayoutInflater): View {
        // With attachToRoot set to true, inflate returns the parent it was given, so root is this
        // fragment view itself, with the layout's content added as its children.
        root = inflater.inflate(R.layout.banner_fragment, this, true)

        listContainer = root.findViewById(R.id.bannerFragmentListContainer)
        pagerContainer = root.findViewById(R.id.bannerFragmentPagerContainer)
        errorContainer = root.findViewById(R.id.bannerErrorLayout)

        // The fragment fills its parent and is centred in it. These are FrameLayout params, so the
        // parent applies them as such.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        root.layoutParams = layoutParams

        return root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetching starts only here, after createView has filled the container fields that the
        // response will be bound into.
        requestBanners()
    }

    /** Also the error layout's retry. */
    fun requestBanners() {
        // 배너 조회
        BannerServiceViewModel.getInstance().banners().enqueueWithHandler(
            BannerResponseCallback(bannerFragment = this@BannerFragment, activity = ActivityHolder.activity),
            BannerFailureCallback(bannerFragment = this@BannerFragment)
        )
    }

    override fun bindData(data: Any?) {
        if (data is BannerResponse) {
            // The accumulator stays null until the first list-type group builds a BannerListView.
            // Later list groups append to that same view, and other groups pass it through
            // unchanged. Example: groups [IMAGE_DUAL_MAIN, IMAGE_DUAL_SUB with 3 items] load the
            // main image into bannerMainImage when the layout has one, then yield one list view
            // holding 3 LIST entries.
            val listView: BannerListView? = data.bannerGroups.fold(
                initial = null as BannerListView?,
                operation = { listView: BannerListView?, bannerGroup: BannerGroup ->

                    when (bannerGroup.bannerType) {
                        // Every group sets the container visibility, so the last group decides
                        // what shows. With [IMAGE_LIST, IMAGE_SINGLE] the pager shows, and the
                        // list view is still attached but sits inside a hidden container.
                        BannerGroup.TypeBanner.IMAGE_SINGLE -> {
                            listContainer?.visibility = GONE
                            pagerContainer?.apply {
                                visibility = VISIBLE
                                viewPagerCallback = this@BannerFragment.indicatorView
                                setFullResponseData(data)
                                initIndicator(bannerGroup.bannerItems)
                                loadItems(
                                    bannerItems = bannerGroup.bannerItems.map { bannerItem: BannerItem ->
                                        BannerEntry(ItemViewType.SQUARE, bannerItem)
                                    }
                                )
                            }
                            // The indicator is hidden for a single item: 1 item gives false, 3
                            // items give true.
                            indicatorView?.showIndicator(
                                shouldShow = bannerGroup.bannerItems.size > 1
                            )
                            // A pager group adds nothing to the list, so it returns the
                            // accumulator as it is.
                            listView
                        }
                        BannerGroup.TypeBanner.IMAGE_DUAL_MAIN -> {
                            pagerContainer?.visibility = GONE
                            listContainer?.visibility = VISIBLE
                            // For an empty group, the trailing elvis keeps the accumulator,
                            // although the containers have already been switched.
                            bannerGroup.bannerItems.getOrNull(0)?.let { bannerItem: BannerItem ->
                                val mainImage = listContainer?.findViewById<ImageView>(R.id.bannerMainImage)
                                // When the main image exists, only the group's first item is used;
                                // it is loaded straight into that view and handles its own click.
                                if (mainImage != null) {
                                    mainImage.apply {
                                        setOnClickListener {
                                            onBannerClick(bannerResponse = data, clickedItem = bannerItem, view = it)
                                        }
                                        ImageLoader.addRequest(
                                            activity = ActivityHolder.activity,
                                            imageUrl = bannerItem.imageUrl,
                                            view = this,
                                            queueFirst = true
                                        )
                                    }
                                    listView
                                } else {
                                    (listView ?: BannerListView(context)).apply {
                                        // When the layout has no bannerMainImage, the first item
                                        // becomes a SQUARE header of the shared list view, which
                                        // is created here if no earlier group made one.
                                        setFullResponseData(data)
                                        listAdapter.headerList.add(
                                            element = BannerEntry(
                                                type = ItemViewType.SQUARE,
                                                item = bannerItem
                                            )
                                        )
                                        listAdapter.notifyDataSetChanged()
                                    }
                                }
                            } ?: listView
                        }
                        BannerGroup.TypeBanner.IMAGE_LIST, BannerGroup.TypeBanner.IMAGE_DUAL_SUB -> {
                            pagerContainer?.visibility = GONE
                            listContainer?.visibility = VISIBLE
                            (listView ?: BannerListView(context)).apply {
                                setFullResponseData(response = data)

                                // Items go into contentList as LIST entries, kept apart from the
                                // headerList that the main group fills.
                                listAdapter.contentList.addAll(
                                    elements = bannerGroup.bannerItems.map { bannerItem: BannerItem ->
                                        BannerEntry(type = ItemViewType.LIST, item = bannerItem)
                                    }
                                )

                                listAdapter.notifyDataSetChanged()
                            }
                        }
                        else -> listView
                    }
                }
            )

            // The list view is attached only after all groups are folded. If the list container or
            // its sub-container is missing, the list view stays detached.
            if (listView != null) {
                listContainer
                    ?.findViewById<FrameLayout>(R.id.bannerFragmentListSubContainer)?.apply {
                        addView(
                            listView,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                            )
                        )
                    }
            }

        }
    }

    /**
     * 인디케이터 노출 여부
     */
    override fun shouldShowIndicator(): Boolean {
        // A missing container means no indicator.
        val listContainerChild = listContainer ?: return false
        val pagerContainerChild = pagerContainer ?: return false

        // A pager with no adapter counts as zero items.
        val itemCount = pagerContainerChild.listAdapter?.itemCount ?: 0

        val isListVisible = (listContainerChild.visibility == VISIBLE)
        val isPagerVisible = (pagerContainerChild.visibility == VISIBLE)

        // Example: pager visible, list gone and 2 items gives true; a single item or a visible
        // list gives false.
        return isPagerVisible && !isListVisible && itemCount > 1
    }

    // region 로깅

    var sendSceneEnter = false

    /**
     * Clearing the flag lets the next onSceneEnter log again.
     */
    override fun resetSendSceneEnter() {
        sendSceneEnter = false
    }

    override fun onSceneEnter() {
        sendHomeBannerEvent()
    }

    fun sendHomeBannerEvent() {
        // The flag keeps the scene-enter log to at most one until it is reset.
        if (!sendSceneEnter) {
            recentBannerResponse?.also { bannerResponse ->
                val scene = SceneEvent.HOME_BANNER

                val loungeId = SdkState.getLoungeInfo().loungeId

                val templateType = bannerResponse.templateType.getJackpotStr().uppercase()

                val layoutType = bannerResponse.layoutType.getJackpotStr().uppercase()

                TrackingLogger.logSceneEnter(
                    scene = scene,
                    Pair("lounge_id", loungeId),
                    Pair("template_type", templateType),
                    Pair("orientation", layoutType),
                )
                // The flag is set only after logging, so a call made while recentBannerResponse is
                // null leaves a later call free to log.
                sendSceneEnter = true
            }
        }
    }
}
