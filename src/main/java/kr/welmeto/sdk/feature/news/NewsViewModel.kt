/*
 * Tracks the reward conditions of a news view and publishes the result of the end-join request
 * through newsState. setRewardRequirements fills the scroll ratio, remaining time and timeout,
 * isWithinRewardTime checks elapsed time against that timeout, and endJoin maps the repository
 * response or failure onto a NewsUiState.
 */
package kr.welmeto.sdk.feature.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.extension.getCurrentUnixTimestamp
import kr.welmeto.sdk.core.common.extension.second
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository

class NewsViewModel (
    private val campaignRepository : CampaignRepository = CampaignRepository()
): ViewModel() {
    companion object {
        private val TAG = NewsViewModel::class.java.simpleName
    }
    var isRewarded = false // 보상을 이미 지급한 경우, endJoin을 호출하지 않음
    var remainingTime : Long = 12.second() // 남은 시간(ms)
        private set

    var scrollRatio : Double = 1.0 // 콘텐츠 높이 대비 스크롤 비율
        private set

    private var newsTimeout: Long = 5L // 대기시간(초)

    var isScrollFinish = false // 스크롤 여부

    var isFirstFinish = false // 첫번째 스크롤 완료 여부

    var currentUrl = ""

    /**
     * As a StateFlow it skips an emission equal to the current value, so a repeated identical
     * result does not notify collectors again.
     */
    private var _newsState: MutableStateFlow<NewsUiState> = MutableStateFlow(NewsUiState.Init)
    val newsState: StateFlow<NewsUiState> get() = _newsState.asStateFlow()

    var screenState : CurrentScreenState = CurrentScreenState.FOREGROUND

    /**
     * 리워드 유효 시간 내인지 여부 (디바이스 기준)
     */
    fun isWithinRewardTime() : Boolean {
        // This is the time elapsed since startJoinTime, which is set once when the view model is
        // built; with newsTimeout set from 3 minutes to 180, the check holds while this is below
        // 180.
        val current = getCurrentUnixTimestamp() - startJoinTime
        return current < newsTimeout
    }

    private var startJoinTime = getCurrentUnixTimestamp()

    // endjoin api
    fun endJoin(q : String) {
        // Once isRewarded is true, no request is made and newsState keeps its last value.
        if (!isRewarded) {
            // This coroutine is cancelled with viewModelScope when the view model is cleared.
            viewModelScope.launch(Dispatchers.Main) {
                runCatching {
                    campaignRepository.endJoin(q)
                }
                    .onSuccess { response ->
                        when (response.result) {
                            // Success becomes EndJoin, any 600–699 code reaches the UI as Failed
                            // with its message, and every other code becomes Exception.
                            Constants.SUCCESS_CODE -> {
                                _newsState.emit(NewsUiState.EndJoin) // 엔드조인 완료 상태
                            }

                            in Constants.ERROR_CODE_RANGE_600_TO_699 -> {
                                _newsState.emit(NewsUiState.Failed(response.result, response.message))
                            }

                            else -> {
                                LogUtil.d(TAG, response.message)
                                _newsState.emit(NewsUiState.Exception) // 광고 실패 상태
                            }
                        }
                        LogUtil.p(TAG, "[endJoin] response : "+response.toString())
                    }
                    .onFailure { throwable ->
                        LogUtil.d(TAG, "[endJoin] throwable : "+throwable.message)
                        // Only a host lookup failure becomes ConnectionError; any other thrown
                        // error becomes Exception.
                        if (throwable is UnknownHostException) {
                            _newsState.emit(NewsUiState.ConnectionError)
                        } else {
                            _newsState.emit(NewsUiState.Exception)
                        }
                    }
            }
        }
    }

    fun setRewardRequirements(scrollRatio : Double, durationTime : Int, newsTimeout: Int) {
        this.scrollRatio = scrollRatio
        // Seconds become milliseconds, e.g. 15 becomes 15000.
        this.remainingTime = durationTime * 1000L
        // Converts minutes to seconds to match the seconds-based check in isWithinRewardTime.
        this.newsTimeout = minutesToSeconds(newsTimeout)
    }

    private fun minutesToSeconds(minute: Int): Long {
        return minute * 60L
    }
}
