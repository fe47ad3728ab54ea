/*
 * Runs the join flow for one campaign's detail screen. It asks the remote repository to start and
 * end participation, keeps the returned link and q, and mirrors joined CPI/CPE campaigns into a
 * local database table. Every outcome goes out on a single SharedFlow of CampaignDetailState, and
 * startJoin and endJoin wrap their result between Loading and Finish. Call setCampaignDetailVO
 * first, because the other methods read campaign.id, campaign.q, type, bundle and trackers.
 * endJoin sends the q field, which only a successful startJoin, readCampaign or updateCpiCampaign
 * fills in.
 */
package kr.welmeto.sdk.feature.campaign.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.campaign.CampaignData
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository
import kr.welmeto.sdk.feature.campaign.DetailScreenType
import kr.welmeto.sdk.feature.campaign.UIType

class CampaignDetailViewModel(
    private val campaignRepository: CampaignRepository = CampaignRepository(),
    private val campaignDBRepository: CampaignDBRepository,
) : ViewModel() {

    companion object {
        private val TAG = CampaignDetailViewModel::class.java.simpleName

        /**
         * Compared against campaign.type: a type of 1 is stored as CampaignType.CPI and 2 as CPE;
         * any other type is never written to the database.
         */
        const val CPI = 1
        const val CPE = 2
    }

    /**
     * Turns true only after a successful start, and nothing resets it, so every later startJoin on
     * this instance skips the network call and emits MoveUrlPage.
     */
    private var isStarted = false
    /**
     * Made with no replay and no buffer, so an emit that happens while no collector is subscribed
     * is dropped rather than delivered later; the screen must be collecting before calling the
     * actions.
     */
    private val _campaignDetailState = MutableSharedFlow<CampaignDetailState>()
    val campaignDetailState: SharedFlow<CampaignDetailState> = _campaignDetailState.asSharedFlow()

    /**
     * Stays an empty CampaignData until setCampaignDetailVO replaces it.
     */
    var campaign = CampaignData()
        private set
    var dbCampaign: Campaign? = null
    var isJoin = false
        private set
    var endJoin = false
        private set
    var link = ""
        private set
    /**
     * The server-issued q from startJoin, or the stored q from a database read; it starts empty
     * and is what endJoin sends.
     */
    var q = ""
        private set
    var uiType = UIType.LIST
    var detailScreenType = DetailScreenType.DEFAULT

    fun setCampaignDetailVO(campaign: CampaignData) {
        this.campaign = campaign
    }

    /**
     * 참여 시작
     */
    fun startJoin() {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignDetailState.emit(CampaignDetailState.Loading)

            when (isStarted) {
                true -> {
                    _campaignDetailState.emit(CampaignDetailState.MoveUrlPage)
                }
                false -> {
                    runCatching {
                        // Sends the campaign's own q; the q in the response then replaces the q
                        // field for later calls.
                        campaignRepository.startJoin(campaign.q)
                    }.onSuccess { response ->
                        when (response.result) {
                            Constants.SUCCESS_CODE -> {
                                // These fields are set before StartJoin is emitted, so a collector
                                // reacting to it already sees the new link and q.
                                isStarted = true
                                isJoin = true
                                link = response.data.link
                                q = response.data.q
                                _campaignDetailState.emit(CampaignDetailState.StartJoin)

                                // Only CPI or CPE campaigns with a non-empty bundle are recorded;
                                // for example, type 2 with bundle "" is not stored. This runs
                                // after the StartJoin emit and uses the link and q just set.
                                if ((campaign.type == CPI || campaign.type == CPE) && campaign.bundle.isNotEmpty()) {
                                    writeCampaign()
                                }
                            }
                            in Constants.ERROR_CODE_RANGE_600_TO_699 -> {
                                _campaignDetailState.emit(
                                    CampaignDetailState.Failed(response.message, response.result)
                                )
                            }
                            else -> {
                                _campaignDetailState.emit(CampaignDetailState.Exception)
                            }
                        }

                        LogUtil.p(TAG, "[startJoin] response : $response")
                    }.onFailure { throwable ->
                        LogUtil.d(TAG, "[startJoin] throwable : ${throwable.message}")
                        // An UnknownHostException (host name could not be resolved) is reported as
                        // ConnectionError; every other thrown failure is reported as Exception.
                        when (throwable) {
                            is UnknownHostException -> _campaignDetailState.emit(CampaignDetailState.ConnectionError)
                            else -> _campaignDetailState.emit(CampaignDetailState.Exception)
                        }
                    }
                }
            }

            // Reached on every path, including the MoveUrlPage shortcut, so a Loading is always
            // followed by Finish.
            _campaignDetailState.emit(CampaignDetailState.Finish)
        }
    }

    /**
     * 참여 종료
     */
    fun endJoin() {
        viewModelScope.launch(Dispatchers.Main) {
            _campaignDetailState.emit(CampaignDetailState.Loading)

            runCatching {
                // If no start or database read has filled q, an empty string is sent.
                campaignRepository.endJoin(q)
            }.onSuccess { response ->
                when (response.result) {
                    Constants.SUCCESS_CODE -> {
                        endJoin = true
                        _campaignDetailState.emit(CampaignDetailState.EndJoin)
                        // deleteCampaign starts its own coroutine, so Finish can be emitted before
                        // the row is actually removed.
                        deleteCampaign()
                    }
                    in Constants.ERROR_CODE_RANGE_600_TO_699 -> {
                        _campaignDetailState.emit(CampaignDetailState.Failed(response.message, response.result))
                    }
                    else -> {
                        _campaignDetailState.emit(CampaignDetailState.Exception)
                    }
                }

                LogUtil.p(TAG, "[endJoin] response : $response")
            }.onFailure { throwable ->
                LogUtil.d(TAG, "[endJoin] throwable : ${throwable.message}")
                when (throwable) {
                    is UnknownHostException -> _campaignDetailState.emit(CampaignDetailState.ConnectionError)
                    else -> _campaignDetailState.emit(CampaignDetailState.Exception)
                }
            }

            _campaignDetailState.emit(CampaignDetailState.Finish)
        }
    }

    /**
     * 참여 캠페인 읽기
     */
    fun readCampaign() {
        viewModelScope.launch(Dispatchers.Main) {
            // Looks the campaign up by id; when no row exists, only ReadCampaign(null) is emitted
            // and q and link stay as they were.
            val result = campaignDBRepository.getCampaign(campaign.id)
            when (result) {
                null -> {
                    _campaignDetailState.emit(CampaignDetailState.ReadCampaign(null))
                }
                else -> {
                    LogUtil.p(TAG, "read db : $result")

                    dbCampaign = result
                    q = result.q
                    // A stored null link becomes an empty string here, whereas updateCpiCampaign
                    // keeps the current link in that case.
                    link = dbCampaign?.link.orEmpty()

                    _campaignDetailState.emit(CampaignDetailState.ReadCampaign(result))
                }
            }
        }
    }

    /**
     * 참여 중인 CPI 캠페인 CTA 버튼 업데이트를 위한 함수
     */
    fun updateCpiCampaign() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = campaignDBRepository.getCampaign(campaign.id)
            when (result) {
                null -> {
                    _campaignDetailState.emit(CampaignDetailState.UpdateCtaForCPI(null))
                }
                else -> {
                    LogUtil.p(TAG, "read db : $result")

                    dbCampaign = result
                    q = result.q
                    // Falls back to the link already held, such as one from startJoin, when the
                    // stored link is null.
                    link = dbCampaign?.link ?: link
                    _campaignDetailState.emit(CampaignDetailState.UpdateCtaForCPI(result))
                }
            }
        }
    }

    /**
     * 참여 캠페인 쓰기
     */
    private suspend fun writeCampaign() {
        // The body runs in a newly launched coroutine, so the caller resumes without waiting for
        // the lookup or the insert.
        viewModelScope.launch(Dispatchers.Main) {
            val result = campaignDBRepository.getCampaign(campaign.id)
            when (result) {
                null -> {
                    // A first join creates the row with createdAt and lastClickedAt both set to
                    // the current time, and with the link and q from this start.
                    val participatedCampaign = Campaign(
                        campaignId = campaign.id,
                        createdAt = System.currentTimeMillis(),
                        campaignType = when (campaign.type) {
                            // Any type other than 1 maps to CPE; from startJoin only 1 or 2 can
                            // arrive here.
                            CPI -> CampaignType.CPI
                            else -> CampaignType.CPE
                        },
                        bundle = campaign.bundle,
                        lastClickedAt = System.currentTimeMillis(),
                        txId = campaign.txId,
                        q = q,
                        link = link
                    )
                    campaignDBRepository.insertCampaign(participatedCampaign)

                    LogUtil.p(TAG, "db write : $participatedCampaign")
                }
                else -> {
                    // An existing row keeps its createdAt, campaignType, bundle and link. Only lastClickedAt,
                    // txId and q are refreshed from this join.
                    val participatedCampaign = result.copy(
                        lastClickedAt = System.currentTimeMillis(),
                        txId = campaign.txId,
                        q = q
                    )
                    // The refreshed copy is passed to the same insert call that creates new rows.
                    campaignDBRepository.insertCampaign(participatedCampaign)

                    LogUtil.p(TAG, "db write : ${result.copy(lastClickedAt = System.currentTimeMillis())}")
                }
            }
        }
    }

    /**
     * 참여 캠페인 삭제
     */
    private fun deleteCampaign() {
        viewModelScope.launch(Dispatchers.Main) {
            // Removes the stored row for this campaign id after a successful endJoin.
            campaignDBRepository.deleteCampaign(campaign.id)
        }
    }

    /**
     * 클릭 트래커 요청
     */
    fun sendClickTracker() {
        // Each URL is sent in its own coroutine, and every exception is caught and logged, so one
        // failing tracker does not stop the others.
        campaign.clkTrackers.forEach { url ->
            viewModelScope.launch {
                try {
                    LogUtil.p(TAG, "sendClickTracker : ${campaign.id}, ${campaign.title}, $url")
                    Retrofit.apiService.sendTracker(url)
                } catch (e: Exception) {
                    LogUtil.p(TAG, "sendClickTracker error : ${campaign.id}, ${campaign.title}, $url, ${e.message}")
                }
            }
        }
        // The list is emptied right after the requests are launched, so a second call sends
        // nothing unless the trackers are set again.
        campaign.clkTrackers.clear()
    }
}
