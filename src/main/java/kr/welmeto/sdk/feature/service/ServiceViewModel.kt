/*
 * Loads the campaign history from ServiceRepository and reports progress to the UI as a stream of
 * ServiceUiState values. getAllHistory runs the request, maps the result code or exception to a
 * state, and on success stores the information text and splits the campaigns by status into
 * separate lists. Callers read those lists and information after a page state arrives.
 */
package kr.welmeto.sdk.feature.service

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
import kr.welmeto.sdk.data.remote.model.service.Product
import kr.welmeto.sdk.data.remote.model.service.ServiceResponse
import kr.welmeto.sdk.data.remote.repository.service.ServiceRepository

internal class ServiceViewModel(private val serviceRepository: ServiceRepository = ServiceRepository()) : ViewModel() {

    // status 0 캠페인
    private var _accumulations = arrayListOf<Product>()
    /**
     * Each read returns a fresh copy, so callers cannot change the stored list.
     */
    val accumulations: List<Product>
        get() = _accumulations.toList()

    // status 1 캠페인
    private var _participationList = arrayListOf<Product>()
    val participationList: List<Product>
        get() = _participationList.toList()

    // 전체 캠페인
    private var _allList = arrayListOf(Product())
    /**
     * Before any successful load this holds one default Product, so it is never empty.
     */
    val allList: List<Product>
        get() = _allList.toList()

    /**
     * Only changes when the result equals Constants.SUCCESS_CODE; failures keep the previous text.
     */
    var information = ""
        private set

    /**
     * Has no replay, so a collector that subscribes after a state is emitted never sees that
     * state.
     */
    private val _participationState = MutableSharedFlow<ServiceUiState>()
    val participationState: SharedFlow<ServiceUiState> get() = _participationState.asSharedFlow()

    /**
     * Emits Loading first, then one outcome state, then Finish on every path, because runCatching
     * turns a thrown error into a failure branch.
     */
    fun getAllHistory() {
        viewModelScope.launch(Dispatchers.Main) {
            _participationState.emit(ServiceUiState.Loading)
            kotlin.runCatching {
                serviceRepository.getAllHistory()
            }.onSuccess { response ->
                if (response.result == Constants.SUCCESS_CODE) {
                    successGetAllHistory(response)
                } else if (response.result in Constants.ERROR_CODE_RANGE_600_TO_699) {
                    _participationState.emit(ServiceUiState.Failed(message = response.message))
                } else {
                    LogUtil.d(TAG, response.message)
                    _participationState.emit(ServiceUiState.Exception)
                }
                LogUtil.p(TAG, "[getAllHistory] response : $response")
            }.onFailure { throwable ->
                throwable?.let {
                    LogUtil.d(TAG, "[getAllHistory] throwable : ${it.message}")
                    // Only a failed host lookup becomes ConnectionError; every other throwable
                    // becomes Exception.
                    if (it is UnknownHostException) {
                        _participationState.emit(ServiceUiState.ConnectionError)
                    } else {
                        _participationState.emit(ServiceUiState.Exception)
                    }
                }
            }
            _participationState.emit(ServiceUiState.Finish)
        }
    }

    private fun successGetAllHistory(response: ServiceResponse) {
        information = response.data.information
        filteredServiceType(campaigns = response.data.campaigns)
    }

    // status 값에 따라 목록 분리
    private fun filteredServiceType(campaigns: List<Product>) {
        _participationList = ArrayList(campaigns.filter { it.status == PARTICIPATION })
        _accumulations = ArrayList(campaigns.filter { it.status == ACCUMULATIONS })
        // Each successful call replaces the lists; the default Product() stays last in _allList.
        _allList = ArrayList(campaigns + Product())

        checkValidServiceTypeList()
    }

    private fun checkValidServiceTypeList() {
        // Runs in a separate coroutine, so this code does not order it against the Finish
        // emission. PageEmpty depends only on the participation list.
        viewModelScope.launch(Dispatchers.Main) {
            if (_participationList.isEmpty()) {
                _participationState.emit(ServiceUiState.PageEmpty)
            } else {
                _participationState.emit(ServiceUiState.PageLoad)
            }
        }
    }

    sealed class ServiceUiState {
        object Loading : ServiceUiState()
        object PageEmpty : ServiceUiState()
        object PageLoad : ServiceUiState()
        object Finish : ServiceUiState()
        data class Failed(val message: String) : ServiceUiState()
        object ConnectionError : ServiceUiState()
        object Exception : ServiceUiState()
    }

    companion object {
        private const val ACCUMULATIONS = 0
        private const val PARTICIPATION = 1
        private val TAG = ServiceViewModel::class.java.simpleName
    }
}
