/*
 * Holds the state behind a campaign screen. It checks whether the user has joined a campaign,
 * starts a join, loads and filters the campaign list, and sends impression and click tracker URLs.
 * Each network call is launched in viewModelScope on Main and reports its progress through
 * campaignsState. A call emits Loading, then one result state, and checkCampaign and startJoin
 * always end with Finish. The flow has no replay, so a collector must already be subscribed or it
 * misses those states. loadCampaign fills the shared campaigns list, which the sorting and
 * impression-tracker methods then read by index, so they see whatever the last successful load
 * stored.
 */
package kr.welmeto.sdk.feature.campaign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository

class CampaignViewModel(
    private val campaignRepository: CampaignRepository = CampaignRepository()
) : ViewModel() {

    // 카테고리 선택 (-100 은 전체 하위 카테고리)
    var hasSubCategories: Boolean = false
    /**
     * When hasSubCategories is true and this equals SUB_CATEGORY_ALL, getCurrentSortedCampaigns
     * returns every campaign. Any other value keeps only campaigns whose category matches it.
     */
    var currentSubCategory: Int = CampaignFragment.SUB_CATEGORY_ALL
    var currentUIType: UIType = UIType.LIST
    /**
     * Read at emit time by loadCampaign and by sortPrice. Changing it has no effect on a list
     * already emitted until one of them runs again.
     */
    var sortedType = SortedType.DEFAULT

    // 전체 카테고리의 캠페인
    val campaigns = ArrayList<CampaignData>()

    // 현재 선택된 카테고리
    var currentCategoryCode: Int = 0

    // 캠페인 클릭 했을 때 처리
    var onClickCampaignData = CampaignData()
        /**
         * Replaced only through setCampaignData. sendClickTracker sends whichever campaign is
         * stored here.
         */
        private set
    var moveToScreen: MoveScreen = MoveScreen.NOTHING
        private set

    // Launch 할 때 필요한 변수
    var campaignUrl = ""
        /**
         * campaignUrl and q are written only when startJoin succeeds with a non-empty link. A
         * failed join keeps the previous values.
         */
        private set
    var q = ""
        private set

    // 캠페인 참여 상태 확인
    var campaignParticipationState = CampaignParticipation.INIT
        /**
         * Written only on a success response in checkCampaign. A failed or thrown check leaves the
         * previous value in place.
         */
        private set

    // Campaign 의 Tracker 확인
    var hasTrackerOnFirstScreen = false

    /**
     * Created with no replay and no buffer. emit suspends until every current subscriber has
     * received the value, and the value is dropped if there are none.
     */
    private val _campaignsState = MutableSharedFlow<CampaignUiState>()
    val campaignsState: SharedFlow<CampaignUiState>
        get() = _campaignsState.asSharedFlow()

    /**
     * 캠페인의 현재 참여 상태를 점검한다.
     *
     * @param campaignId 대상 캠페인
     */
    fun checkCampaign(campaignId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignsState.emit(CampaignUiState.Loading)

            val result = runCatching {
                campaignRepository.checkCampaign(campaignId)
            }

            // Maps response.data to a state. For example, data 1 becomes IN_PROGRESS and emits
            // CheckCampaign, while data 5 maps to INIT and emits Exception, because INIT means the
            // code was not recognised.
            result.getOrNull()?.let { response ->
                if (response.result == Constants.SUCCESS_CODE) {
                    // 결과가 0 이면 정상 처리
                    campaignParticipationState = when (response.data) {
                        -1 -> CampaignParticipation.NONE
                        0 -> CampaignParticipation.COMPLETED
                        1 -> CampaignParticipation.IN_PROGRESS
                        else -> CampaignParticipation.INIT
                    }

                    // 정상처리면 캠페인 진행 상태를 보여준다.
                    if (campaignParticipationState != CampaignParticipation.INIT) {
                        _campaignsState.emit(CampaignUiState.CheckCampaign)
                    } else {
                        _campaignsState.emit(CampaignUiState.Exception)
                    }
                } else {
                    // A result of 650 emits Failed carrying the server message, while a result of
                    // 500 falls through to Exception.
                    if (response.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                        // 결과가 600 ~ 699 사이면 Failed 처리
                        _campaignsState.emit(CampaignUiState.Failed(response.message))
                    } else {
                        // 나머지는 예외 처리
                        _campaignsState.emit(CampaignUiState.Exception)
                    }
                }

                LogUtil.p(TAG, "[checkCampaign] response : $response")
            }

            // A thrown exception yields no response, so only this block runs.
            // UnknownHostException, raised when the host cannot be resolved, is reported
            // separately as ConnectionError.
            result.exceptionOrNull()?.let { throwable ->
                LogUtil.d(TAG, "[checkCampaign] throwable : ${throwable.message}")
                if (throwable is UnknownHostException) {
                    _campaignsState.emit(CampaignUiState.ConnectionError)
                } else {
                    _campaignsState.emit(CampaignUiState.Exception)
                }
            }

            // Reached after either the response branch or the exception branch, so each
            // checkCampaign call ends with Finish.
            _campaignsState.emit(CampaignUiState.Finish)
        }
    }

    /**
     * [q] 와 캠페인 링크를 가져온다.
     */
    fun startJoin(q: String) {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignsState.emit(CampaignUiState.Loading)

            val result = runCatching {
                campaignRepository.startJoin(q)
            }

            result.getOrNull()?.let { response ->
                if (response.result == Constants.SUCCESS_CODE && response.data.link.isEmpty()) {
                    _campaignsState.emit(CampaignUiState.Failed(""))
                    return@let
                }
                if (response.result == Constants.SUCCESS_CODE) {
                    // 결과가 0 이면 정상 처리
                    this@CampaignViewModel.q = response.data.q
                    campaignUrl = response.data.link
                    _campaignsState.emit(CampaignUiState.StartJoin)
                } else if (response.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                    // 결과가 600 ~ 699 사이면 Failed 처리
                    _campaignsState.emit(CampaignUiState.StartJoinFailed(response.message))
                } else {
                    // 나머지는 예외 처리
                    _campaignsState.emit(CampaignUiState.Exception)
                }
                LogUtil.p(TAG, "[startJoin] response : $response")
            }

            result.exceptionOrNull()?.let { throwable ->
                LogUtil.d(TAG, "[startJoin] throwable : ${throwable.message}")
                if (throwable is UnknownHostException) {
                    _campaignsState.emit(CampaignUiState.ConnectionError)
                } else {
                    _campaignsState.emit(CampaignUiState.Exception)
                }
            }

            _campaignsState.emit(CampaignUiState.Finish)
        }
    }

    /**
     * Unlike the other loaders, this one emits Finish only on the failure and exception paths. A
     * successful load ends with LoadCampaign or Empty and emits no Finish here.
     */
    internal fun loadCampaign(category: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignsState.emit(CampaignUiState.Loading)

            val result = runCatching {
                campaignRepository.loadCampaign(category)
            }

            result.getOrNull()?.let { response ->
                if (response.result != Constants.SUCCESS_CODE) {
                    if (response.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                        // 결과가 600 ~ 699 사이면 Failed 처리
                        _campaignsState.emit(CampaignUiState.Failed(response.message))
                    } else {
                        // 나머지는 예외 처리
                        LogUtil.d(TAG, response.message)
                        _campaignsState.emit(CampaignUiState.Exception)
                    }
                    _campaignsState.emit(CampaignUiState.Finish)
                    // Leaves the whole coroutine, so the list is kept from the previous load and
                    // the extra Finish below is skipped.
                    return@launch
                }

                // 현재 버전에서 지원되는 캠페인만 처리한다.
                val campaignList = response.data.filterSupportedCampaigns()

                // The list is replaced as a whole. Each kept item is copied with the current UI
                // style before it is stored.
                campaigns.clear()
                campaigns.addAll(campaignList.map {
                    // 현재 UI 스타일 설정
                    it.copy(WelmeTo.uiConfig.uiStyle)
                })

                if (campaigns.isNotEmpty()) {
                    // Every branch emits a copy, so later `clear()`/`addAll` calls on the property
                    // do not change the list a collector received.
                    val campaigns = when (sortedType) {
                        SortedType.DEFAULT -> campaigns.toList()
                        SortedType.PRICE_HIGH -> campaigns.sortedByDescending { it.uPrice }
                        SortedType.PRICE_LOW -> campaigns.sortedBy { it.uPrice }
                    }
                    // With PRICE_LOW, prices 300, 100 and 200 are emitted as 100, 200, 300.
                    // DEFAULT keeps the order after filtering.
                    _campaignsState.emit(CampaignUiState.LoadCampaign(campaigns))
                } else {
                    _campaignsState.emit(CampaignUiState.Empty)
                }
            }

            result.exceptionOrNull()?.let { throwable ->
                LogUtil.d(TAG, "throwable : ${throwable.message}")
                if (throwable is UnknownHostException) {
                    _campaignsState.emit(CampaignUiState.ConnectionError)
                } else {
                    _campaignsState.emit(CampaignUiState.Exception)
                }
                _campaignsState.emit(CampaignUiState.Finish)
            }
        }
    }

    /**
     * Only stores the target screen; the caller decides when to act on it.
     */
    fun setMoveScreen(moveScreen: MoveScreen) {
        moveToScreen = moveScreen
    }

    fun setCampaignData(campaignData: CampaignData) {
        onClickCampaignData = campaignData
    }


    /* ************************
     * Impression Tracker 처리 *
     **************************/

    private fun sendImpressionTracker(position: Int) {
        // Read once here: a reload may clear or shrink campaigns before a send fails.
        val campaign = campaigns[position]
        // 지면 진입시 impression tracker 를 전송한다.
        campaign.impTrackers.forEach { trackingUrl ->
            viewModelScope.launch {
                try {
                    LogUtil.p(
                        TAG,
                        "sendImpressionTracker : ${campaign.id}, ${campaign.title}, $trackingUrl"
                    )
                    Retrofit.apiService.sendTracker(trackingUrl)
                } catch (exception: Exception) {
                    LogUtil.p(
                        TAG,
                        "sendImpressionTracker error : ${campaign.id}, ${campaign.title}, $trackingUrl, ${exception.message}"
                    )
                }
            }
        }
        // Emptying the list after launching makes hasImpressionTracker false for this position, so
        // each campaign's impressions are sent once per load. A later loadCampaign brings fresh
        // copies with their trackers.
        campaigns[position].impTrackers.clear()
    }

    /**
     * Relies on setCampaignData having been called first. Each URL is sent in its own coroutine,
     * and a failed send is only logged.
     */
    fun sendClickTracker() {
        // 클릭시 click_tracker 를 전송한다.
        onClickCampaignData.clkTrackers.forEach { trackingUrl ->
            viewModelScope.launch {
                try {
                    LogUtil.p(
                        TAG,
                        "sendClickTracker : ${onClickCampaignData.id}, ${onClickCampaignData.title}, $trackingUrl"
                    )
                    Retrofit.apiService.sendTracker(trackingUrl)
                } catch (exception: Exception) {
                    LogUtil.p(
                        TAG,
                        "sendClickTracker error : ${onClickCampaignData.id}, ${onClickCampaignData.title}, $trackingUrl, ${exception.message}"
                    )
                }
            }
        }
        // Cleared after the sends are launched, so a second click on the same stored campaign
        // sends nothing.
        onClickCampaignData.clkTrackers.clear()
    }

    private fun hasImpressionTracker(position: Int): Boolean {
        return campaigns[position].impTrackers.isNotEmpty()
    }

    /**
     * Both ends are inclusive, so (3, 5) checks positions 3, 4 and 5. A position past the list's
     * end throws inside the single-index overload and is caught there, so the loop continues.
     */
    fun checkImpressionTracker(startIndex: Int, endIndex: Int) {
        LogUtil.p("${TAG}checkImpressionTracker", "start : $startIndex end : $endIndex")
        for (position in startIndex..endIndex) {
            checkImpressionTracker(position)
        }
    }

    fun checkImpressionTracker(index: Int) {
        LogUtil.p("${TAG}checkImpressionTracker", "$index")
        try {
            if (hasImpressionTracker(index)) {
                sendImpressionTracker(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 현재 지원하는 캠페인 타입만 처리한다.
     * 1. 지원하는 캠페인 타입 선별
     * 2. 리워드 금액이 0 초과인 객체만 선별
     * 3. 제목이 있고 이동 값이 1 ~ 3 인 객체만 선별
     */
    private fun List<CampaignData>.filterSupportedCampaigns(): List<CampaignData> {
        // 현재 버전에서 지원하는 타입 정보 제한
        val supportCampaignTypes = setOf(
            CampaignType.CPI.code,
            CampaignType.CPE.code,
            CampaignType.CPCV.code,
            CampaignType.CPSNS.code,
            CampaignType.CPA.code,
            CampaignType.CPS.code,
            CampaignType.NEWS.code,
            CampaignType.QUIZ.code,
            CampaignType.CPC.code
        )

        // A campaign is kept only if its type is supported, uPrice is above 0, its title is
        // non-empty and moveTo is 1, 2 or 3. For example, a supported CPI campaign with uPrice 0
        // is dropped.
        return this.filter { campaign -> campaign.type in supportCampaignTypes }
            .filter { campaign ->
                campaign.uPrice > 0 &&
                        campaign.title != "" &&
                        campaign.moveTo > 0 &&
                        campaign.moveTo < 4
            }
    }

    /**
     * Emits only Finish, with no network call. The returned Job lets the caller wait for or cancel
     * the emit.
     */
    fun progressFinish(): Job =
        viewModelScope.launch(Dispatchers.Main) {
            _campaignsState.emit(CampaignUiState.Finish)
        }

    /**
     * When hasSubCategories is false, the selected sub category is ignored and the whole list is
     * sorted.
     */
    fun getCurrentSortedCampaigns(): List<CampaignData> {
        return if (hasSubCategories) {
            if (currentSubCategory == CampaignFragment.SUB_CATEGORY_ALL) {
                sortPrice(campaigns)
            } else {
                sortPrice(campaigns.filter { it.category == currentSubCategory })
            }
        } else {
            sortPrice(campaigns)
        }
    }

    /**
     * Every branch returns a new list, so callers never hold the campaigns property itself.
     */
    private fun sortPrice(list: List<CampaignData>): List<CampaignData> {
        return when (sortedType) {
            SortedType.DEFAULT -> list.toList()
            SortedType.PRICE_HIGH -> list.sortedByDescending { it.uPrice }
            SortedType.PRICE_LOW -> list.sortedBy { it.uPrice }
        }
    }

    /**
     * Builds an #AARRGGBB string. Opacity 50 gives 50 * 255 / 100 = 127, which is "7f", so
     * "#112233" becomes "#7f112233". Opacity 5 gives 12, which is "c" padded to "0c". Any
     * exception falls back to "#ffffff".
     */
    fun getBackgroundOpacity(): String {
        return try {
            val hexAlpha = (WelmeTo.uikitConfig.mainBgOpacity * 255 / 100)
            val alphaStr = hexAlpha.toString(16).padStart(2, '0')
            val hexRGB = WelmeTo.uikitConfig.mainBgColor.replace("#", "")
            "#${alphaStr}${hexRGB}"
        } catch (e: Exception) {
            "#ffffff"
        }
    }

    companion object {
        /**
         * Used as the log tag, and as a prefix combined with method names in the tracker logs.
         */
        private val TAG = CampaignViewModel::class.java.simpleName
    }
}
