/*
 * Shows one campaign's detail screen and runs the participation flow from it. initialize copies
 * the campaign, the UI type and the detail screen type from the launching intent into
 * CampaignDetailViewModel, paints the views from the SDK's UI config, then collects
 * campaignDetailState and routes each state through handleCampaignState. Tapping the CTA calls
 * readCampaign; the ReadCampaign state that handleCampaignState receives is matched with the
 * locally stored Campaign by txId to start a join, end a CPI join or open the campaign link in a
 * browser. Result codes sent back to the caller depend on DetailScreenType and on the view model's
 * isJoin flag. onResume calls updateCpiCampaign, and the UpdateCtaForCPI state is what switches
 * the CTA to its confirm text.
 */
package kr.welmeto.sdk.feature.campaign.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.launch

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.base.BaseActivity
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.loadThumbnailWithoutRadius
import kr.welmeto.sdk.core.common.extension.showFailureDialog
import kr.welmeto.sdk.core.common.extension.getFirstDecimalPlace
import kr.welmeto.sdk.core.common.extension.toKoreanMoneyFormat
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.common.extension.ThumbnailType
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.db.InstallType
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository
import kr.welmeto.sdk.data.local.repository.ParticipationRepository
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.databinding.ActivitySimpleDetailBinding
import kr.welmeto.sdk.feature.campaign.CampaignFragment
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.UIType
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity

/**
 * Hosts the detail UI on ActivitySimpleDetailBinding, which BaseActivity inflates through
 * bindingFactory.
 */
internal class CampaignDetailActivity : BaseActivity<ActivitySimpleDetailBinding>() {

    companion object {
        private val TAG: String = CampaignDetailActivity::class.java.simpleName
        /**
         * Intent extra keys that callers must use; a missing extra falls back to a default in
         * initialize.
         */
        const val EXTRA_CAMPAIGN = "extra_campaign"
        const val UI_TYPE = "ui_type"
        const val DETAIL_SCREEN_TYPE = "campaign_type"
    }

    override fun bindingFactory() = ActivitySimpleDetailBinding.inflate(layoutInflater)

    /**
     * Enabled from construction and registered at the end of initialize. It sets a result that
     * depends on the screen type, then finishes the activity.
     */
    private val onBackPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (viewModel.detailScreenType) {
                    DetailScreenType.DEFAULT -> setResultDefaultType()
                    DetailScreenType.BOARD -> setResultBoardType()
                    else -> {}
                }
                finish()
            }
        }
    }
    /**
     * Wraps the campaign DAO from CampaignDatabase.getDatabase; it is built lazily on first
     * access, which happens when viewModel is first created.
     */
    private val campaignDBRepository: CampaignDBRepository by lazy { ParticipationRepository(CampaignDatabase.getDatabase(this).campaignDao()) }
    /**
     * Built with a factory because the view model needs the repository as a constructor argument;
     * ViewModelProvider returns the same instance for this activity across configuration changes.
     */
    private val viewModel: CampaignDetailViewModel by lazy {
        ViewModelProvider(
            this, CampaignDetailViewModelProvider(campaignDBRepository = campaignDBRepository)
        )[CampaignDetailViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the browser after a CPI install, so the
        // stored campaign can be checked again.
        viewModel.updateCpiCampaign()
    }

    /**
     * Order matters: the view model must hold the campaign and uiType before bindingView reads
     * them, and the views must exist before observed states update them.
     */
    private fun initialize() {
        viewModel.setCampaignDetailVO(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    EXTRA_CAMPAIGN,
                    CampaignData::class.java
                )
            } else {
                intent.getSerializableExtra(EXTRA_CAMPAIGN) as CampaignData?
            } ?: CampaignData())
        // Falls back to UIType.LIST when the extra is absent.
        viewModel.uiType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(UI_TYPE, UIType::class.java)
        } else {
            intent.getSerializableExtra(UI_TYPE) as UIType?
        } ?: UIType.LIST
        // Falls back to DetailScreenType.DEFAULT when the extra is absent.
        viewModel.detailScreenType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(DETAIL_SCREEN_TYPE, DetailScreenType::class.java)
            } else {
                intent.getSerializableExtra(DETAIL_SCREEN_TYPE) as DetailScreenType?
            } ?: DetailScreenType.DEFAULT
        bindingView()
        observeCampaignState()
        onBackPressedDispatcher.addCallback(
            this@CampaignDetailActivity, onBackPressedCallback
        )
    }

    private fun observeCampaignState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts when it
            // is started again, so states are not handled while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.campaignDetailState.collect {
                    handleCampaignState(it)
                }
            }
        }
    }

    /**
     * Maps each CampaignDetailState to UI work. Every failure branch shows a dialog whose confirm
     * button finishes the activity.
     */
    internal fun handleCampaignState(campaignDetailState: CampaignDetailState) {
        when (campaignDetailState) {
            is CampaignDetailState.Failed -> {
                // These four codes also set RESULT_OK before the failure dialog is shown. Any
                // other failure code leaves the current result as it is.
                if (campaignDetailState.code == Constants.ALREADY_PARTICIPATED
                    || campaignDetailState.code == Constants.TERMINATED
                    || campaignDetailState.code == Constants.TERMINATED_TODAY
                    || campaignDetailState.code == Constants.PROBLEM_FROM_SUPPLIER) {
                    setResult(RESULT_OK, Intent(this, OfferWallActivity::class.java))
                }
                showFailureDialog(message = campaignDetailState.message, onConfirm = { finish() })
            }

            // Exception and ConnectionError differ only in the message string that is shown.
            CampaignDetailState.Exception -> {
                showFailureDialog(
                    message = getString(R.string.check_network_state),
                    onConfirm = { finish() }
                )
            }

            CampaignDetailState.ConnectionError -> {
                showFailureDialog(
                    message = getString(R.string.check_internet),
                    onConfirm = { finish() }
                )
            }

            is CampaignDetailState.ReadCampaign -> {
                checkCampaign(campaignDetailState.campaign)
            }

            CampaignDetailState.EndJoin -> {
                campaignEndJoinSuccess()
            }

            is CampaignDetailState.UpdateCtaForCPI -> {
                updateCtaForCPI(campaignDetailState.campaign)
            }

            CampaignDetailState.Finish -> {
                // Ends a Loading phase: it hides the overlay and makes the window touchable again.
                hideProgress()
            }

            CampaignDetailState.Loading -> {
                showProgress()
            }

            is CampaignDetailState.MoveUrlPage -> {
                moveBrowserScreen()
            }

            is CampaignDetailState.StartJoin -> {
                // Relies on dbCampaign, which checkCampaign stores. With no stored record, or one
                // whose installState is NONE, the link opens; a CPI record in any other install
                // state ends the join. Any other combination does nothing.
                val campaign = viewModel.dbCampaign
                if (campaign == null || campaign.installState == InstallType.NONE) {
                    moveBrowserScreen()
                } else if (campaign.campaignType == CampaignType.CPI) {
                    viewModel.endJoin()
                }
            }
        }
    }

    /**
     * Handles the result of readCampaign. It stores the record, then: with no record it calls
     * startJoin; a record with a different txId also calls startJoin; a record with the same txId
     * calls endJoin if it is an installed CPI campaign and opens the browser otherwise. For
     * example, stored txId "A" against current txId "B" calls startJoin.
     */
    private fun checkCampaign(campaign: Campaign?) {
        viewModel.dbCampaign = campaign
        if (viewModel.dbCampaign == null) {
            viewModel.startJoin()
        } else {
            val campaign = viewModel.dbCampaign
            if (campaign != null && viewModel.campaign.txId == campaign.txId) {
                if (campaign.installState == InstallType.INSTALLED && campaign.campaignType == CampaignType.CPI) {
                    viewModel.endJoin()
                } else {
                    moveBrowserScreen()
                }
            } else {
                viewModel.startJoin()
            }
        }
    }

    /**
     * A null record returns early and leaves the CTA text as it is. The text is only ever switched
     * to ctaConfirm here, never switched back.
     */
    private fun updateCtaForCPI(campaign: Campaign?) {
        viewModel.dbCampaign = campaign
        val campaign = viewModel.dbCampaign ?: return
        if (viewModel.campaign.txId == campaign.txId) {
            if (campaign.installState == InstallType.INSTALLED && campaign.campaignType == CampaignType.CPI) {
                binding.tvCta.text = viewModel.campaign.ctaConfirm
            }
        }
    }

    /**
     * Opens viewModel.link with ACTION_VIEW. If startActivity throws, for example because no app
     * handles the URI, the click tracker is skipped and an invalid-URL dialog is shown instead.
     */
    private fun moveBrowserScreen() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(viewModel.link)
            startActivity(intent)
            viewModel.sendClickTracker()
            // CPE campaigns report START_JOIN_SUCCESS and close at once. Other types keep the
            // screen open, so onResume can check the install state on return.
            if (viewModel.campaign.type == CampaignDetailViewModel.CPE) {
                setResult(CampaignFragment.START_JOIN_SUCCESS, Intent(this, OfferWallActivity::class.java))
                finish()
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "moveBrowserScreen : ${e.message}")
            showFailureDialog(
                message = getString(R.string.invalid_url), onConfirm = { finish() }
            )
        }
    }

    /**
     * Applies the shared colours and texts, wires the CTA and the close button, then shows either
     * the card or the list header. It returns the point TextView of the layout it showed.
     */
    private fun bindingView(): TextView {
        setDefaultView()
        binding.tvCta.text = viewModel.campaign.cta
        // A CTA tap is the only place in this class that calls readCampaign, which starts the
        // state flow handled above.
        binding.tvCta.setOnClickListener { viewModel.readCampaign() }
        binding.ivSimpleDetailClose.setOnClickListener { finish() }
        binding.tvCampaignDetailDesDetail.text = viewModel.campaign.descriptionDetail
        binding.tvCta.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
        binding.tvCta.setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())

        if (viewModel.campaign.description != "") {
            binding.tvCampaignDetailDes.text = viewModel.campaign.description
        } else {
            // An empty description collapses its view to zero height instead of leaving a blank
            // line.
            binding.tvCampaignDetailDes.height = 0
        }

        // LIST always uses the list layout. CARD and ICON use the card layout only when the
        // campaign has a non-empty image; an ICON campaign with image "" falls back to the list
        // layout.
        return when (viewModel.uiType) {
            UIType.LIST -> {
                setListType()
            }

            UIType.CARD, UIType.ICON -> {
                val isCard = viewModel.campaign.image != ""
                if (isCard) {
                    setCardType()
                } else {
                    setListType()
                }
            }
        }
    }

    /**
     * Shows the card layout with a wide thumbnail and the campaign type, title and reward amount,
     * coloured from uikitConfig.
     */
    private fun setCardType(): TextView {
        binding.layoutCampaignDetailCard.root.visibility = View.VISIBLE
        binding.layoutCampaignDetailCard.clBottomContainer.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.itemBgColor.toColor())
        binding.layoutCampaignDetailCard.ivCardThumbnail.loadThumbnailWithoutRadius(
            url = if (viewModel.campaign.image != "") viewModel.campaign.image else viewModel.campaign.icon,
            type = ThumbnailType.CARD
        )
        binding.layoutCampaignDetailCard.tvCardPoint.visibility = View.VISIBLE
        val params = binding.layoutCampaignDetailCard.ivCardThumbnail.layoutParams as ConstraintLayout.LayoutParams
        // A "2:1" ratio makes the thumbnail twice as wide as it is tall.
        params.dimensionRatio = "2:1"
        binding.layoutCampaignDetailCard.ivCardThumbnail.layoutParams = params
        binding.layoutCampaignDetailCard.tvCardType.text = viewModel.campaign.typeMessage
        binding.layoutCampaignDetailCard.tvCardType.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        binding.layoutCampaignDetailCard.tvCardTitle.text = viewModel.campaign.title
        binding.layoutCampaignDetailCard.tvCardTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        binding.layoutCampaignDetailCard.tvCardPoint.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
        binding.layoutCampaignDetailCard.tvCardPoint.setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())

        // If the text form of getFirstDecimalPlace()'s result ends in '0', the amount is shown as
        // uPrice.toInt(), which truncates; otherwise that result itself is formatted. For
        // instance, a result of 300.0 prints as "300.0" and takes the toInt branch. pntUnit
        // follows after a space.
        val isEndWithZero = viewModel.campaign.uPrice.getFirstDecimalPlace().toString().last() == '0'
        if (isEndWithZero) {
            binding.layoutCampaignDetailCard.tvCardPoint.text = "${
                viewModel.campaign.uPrice.toInt()
                    .toKoreanMoneyFormat()
            } ${WelmeTo.uiConfig.pntUnit}"
        } else {
            binding.layoutCampaignDetailCard.tvCardPoint.text = "${
                viewModel.campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()
            } ${WelmeTo.uiConfig.pntUnit}"
        }
        return binding.layoutCampaignDetailCard.tvCardPoint
    }

    /**
     * Shows the list layout, which always uses the icon as its thumbnail and formats the amount
     * the same way as setCardType.
     */
    private fun setListType(): TextView {
        binding.layoutCampaignDetailList.root.visibility = View.VISIBLE
        binding.layoutCampaignDetailList.ivListThumbnail.loadThumbnailWithoutRadius(viewModel.campaign.icon)
        binding.layoutCampaignDetailList.clBackgroundContainer.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.itemBgColor.toColor())
        binding.layoutCampaignDetailList.tvListType.text = viewModel.campaign.typeMessage
        binding.layoutCampaignDetailList.tvListType.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        binding.layoutCampaignDetailList.tvListTitle.text = viewModel.campaign.title
        binding.layoutCampaignDetailList.tvListTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        binding.layoutCampaignDetailList.tvListPoint.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.pointBgColor.toColor())
        binding.layoutCampaignDetailList.tvListPoint.setTextColor(WelmeTo.uikitConfig.pointFontColor.toColor())

        // Same amount rule as the card layout, so both layouts show a given price identically.
        val isEndWithZero = viewModel.campaign.uPrice.getFirstDecimalPlace().toString().last() == '0'
        if (isEndWithZero) {
            binding.layoutCampaignDetailList.tvListPoint.text = "${
                viewModel.campaign.uPrice.toInt()
                    .toKoreanMoneyFormat()
            } ${WelmeTo.uiConfig.pntUnit}"
        } else {
            binding.layoutCampaignDetailList.tvListPoint.text = "${
                viewModel.campaign.uPrice.getFirstDecimalPlace().toKoreanMoneyFormat()
            } ${WelmeTo.uiConfig.pntUnit}"
        }
        return binding.layoutCampaignDetailList.tvListPoint
    }

    /**
     * Colours the title bar, the containers, the description texts, the loading spinner and the
     * close icon from uikitConfig, and sets the title from uiConfig.main_title.
     */
    private fun setDefaultView() {
        binding.layoutOfferwallLoading.pgLoading.indeterminateTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
        binding.clDetailCampaignContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        binding.clDetailTitleContainer.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
        binding.clDetailMainContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        binding.tvCampaignDetailDes.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.clDescriptionContainer.setBackgroundColor(WelmeTo.uikitConfig.itemBgColor.toColor())
        binding.tvCampaignDetailDesDetail.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())

        binding.clDetailTitle.setBackgroundColor(WelmeTo.uikitConfig.titleBgColor.toColor())
        binding.tvDetailTitle.text = WelmeTo.uiConfig.main_title
        binding.tvDetailTitle.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
        binding.ivSimpleDetailClose.imageTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleFontColor.toColor())
    }

    private fun showProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches, including the CTA and the close
        // button, until hideProgress clears the flag on the Finish state.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun hideProgress() {
        binding.layoutOfferwallLoading.clBaseLoading.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Reports the completed join with a code that depends on the screen type, then shows the
     * success message through showFailureDialog; confirming the dialog closes the screen.
     */
    private fun campaignEndJoinSuccess() {
        when (viewModel.detailScreenType) {
            DetailScreenType.DEFAULT -> {
                setResult(RESULT_OK, Intent(this, OfferWallActivity::class.java))
            }

            DetailScreenType.BOARD -> {
                setResult(OfferWallActivity.BOARD_END_SUCCESS, Intent(this, OfferWallActivity::class.java))
            }

            else -> {}
        }

        showFailureDialog(
            message = getString(R.string.success_campaign),
            onConfirm = { finish() }
        )
    }

    /**
     * Called from the back handler. When isJoin is false, no result is set here and any result
     * already set stays in place.
     */
    internal fun setResultDefaultType() {
        if (viewModel.isJoin) {
            setResult(CampaignFragment.START_JOIN_SUCCESS, Intent(this, OfferWallActivity::class.java))
        }
    }

    /**
     * Board counterpart of setResultDefaultType, using BOARD_JOIN_SUCCESS when isJoin is true.
     */
    internal fun setResultBoardType() {
        if (viewModel.isJoin) {
            setResult(OfferWallActivity.BOARD_JOIN_SUCCESS, Intent(this, OfferWallActivity::class.java))
        }
    }
}
