/*
 * Keeps the state of an offerwall screen: banner campaigns loaded from the repository, a pager
 * position for the banner's endless scroll, and the result of joining or checking a clicked
 * campaign. Every network call runs in viewModelScope and reports back only through the
 * offerwallUiState shared flow. For join and check, Loading comes first and Finish comes last.
 * handleCampaign picks between startJoin and checkCampaign. startBannerPolling loads banners at
 * once and again on every poll: the first non-empty result fills bannerCampaigns, and later
 * results only replace pollingCampaigns. The tracker sends clear the tracker list they read, so a
 * second call for the same campaign sends nothing.
 */
package kr.welmeto.sdk.feature.offerwall

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.core.common.util.PollingManager
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.model.config.ConfigurationData
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import kr.welmeto.sdk.feature.campaign.CampaignParticipation
import kr.welmeto.sdk.feature.campaign.MoveScreen

/**
 * The repository defaults to a new CampaignRepository, and every load, join and check in this
 * class goes through it.
 */
class OfferWallViewModel(
    private val campaignRepository : CampaignRepository = CampaignRepository(),
): ViewModel()  {

    companion object {
        private val TAG = OfferWallViewModel::class.java.simpleName
    }

    // offerwall
    var clickedCampaignPosition = 0
        private set
    var clickedCampaign = CampaignData()
        private set
    var moveToScreen = MoveScreen.NOTHING
        private set
    var campaignParticipationState = CampaignParticipation.INIT
        private set

    // Banner ViewPager Auto Scroll
    private var isFirstLoadBanner = true
    // starts mid-range so the banner pager can scroll in both directions
    var currentBannerPosition: Int = Int.MAX_VALUE / 2
        private set
    val bannerCampaigns: ArrayList<CampaignData> = ArrayList()
    val pollingCampaigns: ArrayList<CampaignData> = ArrayList()
    /**
     * Maps the large pager position to a list index, for example 1073741823 % 4 = 3 with four
     * banners. It needs a non-empty bannerCampaigns.
     */
    val bannerPosition: Int
        get() = (currentBannerPosition % bannerCampaigns.size)
    var clickedBannerPosition = 0
    var isHideBanner = false
    internal var pollingManager: PollingManager? = null
        private set
    var campaignAutoScrollJob: Job = Job()

    var config: ConfigurationData = ConfigurationData()
        private set

    /**
     * It is built with no replay, so an event emitted while nothing collects the flow is not kept
     * for a later collector.
     */
    private var _offerwallUiState = MutableSharedFlow<OfferWallUiState>()
    val offerwallUiState: SharedFlow<OfferWallUiState>
        get() = _offerwallUiState.asSharedFlow()
    var q: String = ""
        private set
    var campaignUrl: String = ""
        private set

    /**
     * Runs on Main. Any failure is only logged, and no state is emitted for it.
     */
    private fun loadCampaignTopBanner() {
        viewModelScope.launch(Dispatchers.Main) {
            kotlin.runCatching { campaignRepository.loadCampaignTopBanner() }
                .onSuccess {
                    if (it.data.isEmpty()) {
                        _offerwallUiState.emit(OfferWallUiState.BannerEmpty)
                        return@launch
                    }

                    // After the first non-empty load, bannerCampaigns is never changed here again.
                    // Later poll results go only to pollingCampaigns, and each one replaces the
                    // one before.
                    if (!isFirstLoadBanner) {
                        pollingCampaigns.clear()
                        pollingCampaigns.addAll(it.data)
                        return@launch
                    }
                    // The flag is cleared before the delay, so a poll that finishes during the
                    // wait takes the pollingCampaigns branch instead of adding the banners a
                    // second time.
                    isFirstLoadBanner = false
                    bannerCampaigns.addAll(it.data)
                    // LoadCampaignTopBanner is emitted only after waiting boardBgKeepTime from
                    // WelmeTo.uiConfig.
                    delay(WelmeTo.uiConfig.boardBgKeepTime)
                    _offerwallUiState.emit(OfferWallUiState.LoadCampaignTopBanner)
                }
                .onFailure { throwable ->
                    Log.d(TAG, "[loadCampaignTopBanner] Exception : " + throwable.message)
                }
        }
    }

    /**
     * impression 기록
     */
    fun sendImpressionTracker(index: Int) {
        // Read once here: a polling swap may clear or shrink bannerCampaigns before a send fails.
        val campaign = bannerCampaigns[index]
        // The loop launches one coroutine per URL, and each coroutine holds its own url. Clearing
        // this same list afterwards therefore does not change which URLs are sent.
        val trackerList = campaign.impTrackers
        for (url in trackerList) {
            viewModelScope.launch {
                try {
                    LogUtil.p(TAG, "sendImpressionTracker : "+campaign.id+", "+campaign.title+", "+url)
                    Retrofit.apiService.sendTracker(url)
                } catch (e: Exception) {
                    LogUtil.p(
                        TAG,
                        "sendImpressionTracker error : "+campaign.id+", "+campaign.title+", "+url+", "+e.message
                    )
                }
            }
        }
        // Clearing the campaign's list means a later impression for this campaign sends nothing
        // until the list is filled again.
        trackerList.clear() // tracker 초기화
    }

    fun sendClickTracker(index: Int) {
        // Read once here: a polling swap may clear or shrink bannerCampaigns before a send fails.
        val campaign = bannerCampaigns[index]
        val trackerList = campaign.clkTrackers
        for (url in trackerList) {
            viewModelScope.launch {
                try {
                    LogUtil.p(TAG, "sendClickTracker : "+campaign.id+", "+campaign.title+", "+url)
                    Retrofit.apiService.sendTracker(url)
                } catch (e: Exception) {
                    LogUtil.p(
                        TAG,
                        "sendClickTracker error : "+campaign.id+", "+campaign.title+", "+url+", "+e.message
                    )
                }
            }
        }
        // Works the same way as the impression list: clicks after the first on the same campaign
        // send no tracker calls.
        trackerList.clear() // tracker 초기화
    }

    fun setBannerPosition(position: Int) {
        currentBannerPosition = position
    }

    /**
     * Every read of this property adds one to currentBannerPosition, so reading it for logging
     * alone would also move the banner.
     */
    val increaseBannerPosition: Int
        get() = ++currentBannerPosition

    fun calculateBannerPosition() {
        // This rounds the position down to the nearest multiple of the list size, which is the
        // first banner. For example, with position 10 and 3 banners, 10 % 3 + 1 = 2, so the
        // position becomes 10 - 1 = 9, and 9 % 3 = 0.
        val position = currentBannerPosition % bannerCampaigns.size + 1
        if (position != 1) setBannerPosition(currentBannerPosition - (position - 1))
    }

    fun handleCampaign(campaign: CampaignData) {
        // moveTo is used as an index into MoveScreen.values(), so it must be a valid ordinal. It
        // is stored before the branch so the screen to move to is known when the UI state arrives.
        moveToScreen = MoveScreen.values().get(campaign.moveTo)
        clickedCampaign = campaign

        // Every value except DETAIL joins straight away with the campaign's q. DETAIL checks the
        // campaign's participation state first.
        if (campaign.moveTo != MoveScreen.DETAIL.ordinal) {
            //참여하기
            startJoin(campaign.q)
        } else {
            //상세페이지
            checkCampaign(campaign.id)
        }
    }

    fun setClickCampaignPosition(position: Int) {
        clickedCampaignPosition = position
    }

    fun updateParticipate() {
        try {
            // The clicked position is a pager position, so it is reduced modulo the list size to
            // find the campaign. A failure, such as an empty list, is only logged.
            bannerCampaigns[clickedCampaignPosition % bannerCampaigns.size].isJoinEnded.clear()
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    fun updateUnableParticipate() {
        try {
            // Marks the first entry of isJoinEnded as true, which needs the list to already hold
            // at least one element.
            bannerCampaigns.get(clickedCampaignPosition % bannerCampaigns.size)
                .isJoinEnded.set(0, true)
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    private fun startJoin(q: String) {
        viewModelScope.launch(Dispatchers.Main) {
            _offerwallUiState.emit(OfferWallUiState.Loading)
            kotlin.runCatching { campaignRepository.startJoin(q) }
                .run {
                    getOrNull()?.let {
                        // This test comes before the general success test, so a success with an
                        // empty link never stores q or campaignUrl. Its return@let also skips the
                        // response log below.
                        if (it.result == Constants.SUCCESS_CODE && it.data.link.length == 0) {
                            _offerwallUiState.emit(OfferWallUiState.StartJoinLinkEmpty)
                            return@let
                        }

                        if (it.result == Constants.SUCCESS_CODE) {
                            this@OfferWallViewModel.q = it.data.q
                            campaignUrl = it.data.link
                            // 주소 들고 완료
                            _offerwallUiState.emit(OfferWallUiState.StartJoin)
                        }
                        // 참여 불가 600~699
                        else if (it.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                            // ALREADY_PARTICIPATED lies inside the 600–699 range and gets its own
                            // state. Every other code in that range becomes UnableParticipate.
                            if (it.result == Constants.ALREADY_PARTICIPATED) {
                                // 이미 참여한 캠페인
                                _offerwallUiState.emit(OfferWallUiState.AlreadyParticipated)
                            } else
                                _offerwallUiState.emit(OfferWallUiState.UnableParticipate)
                        }
                        // 알수없는 오류
                        else
                            _offerwallUiState.emit(OfferWallUiState.Exception)
                        LogUtil.p(TAG, "[startJoin] response : " + it)
                    }
                    // Exactly one of getOrNull and exceptionOrNull is non-null, so each call emits
                    // a single result state before Finish.
                    return@run exceptionOrNull()?.let { throwable ->
                        LogUtil.d(TAG, "[startJoin] throwable : " + throwable.message)
                        if (throwable is UnknownHostException)
                            _offerwallUiState.emit(OfferWallUiState.ConnectionError)
                        else
                            _offerwallUiState.emit(OfferWallUiState.Exception)
                    }
                }
            // Finish is emitted after any result, including a failure, so the UI can end the
            // Loading state in every case.
            _offerwallUiState.emit(OfferWallUiState.Finish)
        }
    }


    private fun checkCampaign(campaignId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            _offerwallUiState.emit(OfferWallUiState.Loading)
            kotlin.runCatching { campaignRepository.checkCampaign(campaignId) }
                .onSuccess {
                    it.apply {
                        if (result == Constants.SUCCESS_CODE) {
                            // The server's data is mapped as -1 to NONE, 0 to COMPLETED and 1 to
                            // IN_PROGRESS. Any other value becomes INIT, which is reported as
                            // Exception below.
                            campaignParticipationState = when (data) {
                                -1 -> {
                                    CampaignParticipation.NONE
                                }
                                0 -> {
                                    CampaignParticipation.COMPLETED
                                }
                                1 -> {
                                    CampaignParticipation.IN_PROGRESS
                                }
                                else -> {
                                    CampaignParticipation.INIT
                                }
                            }
                            if (campaignParticipationState != CampaignParticipation.INIT)
                                _offerwallUiState.emit(OfferWallUiState.CheckCampaign)
                            else
                                _offerwallUiState.emit(OfferWallUiState.Exception)
                        } else if (it.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                            // Unlike startJoin, a 600–699 code here passes the server's message to
                            // the UI through Failed.
                            _offerwallUiState.emit(OfferWallUiState.Failed(it.message))
                        } else
                            _offerwallUiState.emit(OfferWallUiState.Exception)
                        LogUtil.p(TAG, "[checkCampaign] response : " + it)
                    }
                }
                .onFailure {
                    LogUtil.d(TAG, "[checkCampaign] throwable : " + it.message)
                    // A host lookup failure is reported as ConnectionError. Every other throwable
                    // is reported as Exception.
                    if (it is UnknownHostException)
                        _offerwallUiState.emit(OfferWallUiState.ConnectionError)
                    else
                        _offerwallUiState.emit(OfferWallUiState.Exception)
                }

            _offerwallUiState.emit(OfferWallUiState.Finish)
        }
    }

    /**
     * 폴링 배너 시작
     */
    fun startBannerPolling() {
        // The first load starts right away and does not wait for the first poll.
        loadCampaignTopBanner()
        // A poller from an earlier start stops before the new one takes its place.
        pollingManager?.destroy()
        // The callback reloads the banners, so from the second load on only pollingCampaigns is
        // updated.
        pollingManager = PollingManager().apply {
            setPollingCallback(object : PollingManager.PollingCallback {
                override fun onPoll() {
                    loadCampaignTopBanner()
                }
            })
        }
        // Polling starts only after the callback is set, so no poll can happen before
        // loadCampaignTopBanner is connected.
        pollingManager?.startPolling()
    }
}
