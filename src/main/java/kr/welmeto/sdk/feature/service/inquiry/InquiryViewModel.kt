/*
 * Validates a user inquiry form and submits it through ServiceRepository, reporting each outcome
 * as an InquiryUiState on a shared flow. setProductData stores campaign identifiers, and
 * sendInquiry attaches them to the request unless txId equals the no-campaign marker. Each
 * sendInquiry call launches one coroutine that emits either Loading followed by a result state, or
 * a single input-error state, and then Finish in every case. The flow keeps no replay, so a
 * collector must already be subscribed to see these states.
 */
package kr.welmeto.sdk.feature.service.inquiry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.remote.repository.service.ServiceRepository
import kr.welmeto.sdk.feature.service.inquiry.model.InquiryRequest
import java.net.UnknownHostException
import kotlin.text.Regex

class InquiryViewModel(
    private val serviceRepository: ServiceRepository = ServiceRepository(),
) : ViewModel() {
    /**
     * Inquiry marks a successful submission and Failed carries the server message. Each InputError
     * state names the one field check that stopped the submission.
     */
    sealed class InquiryUiState {
        object Inquiry : InquiryUiState()
        object Loading : InquiryUiState()
        data class Failed(val message: String) : InquiryUiState()
        object Exception : InquiryUiState()
        object ConnectionError : InquiryUiState()
        object InputErrorCampaign : InquiryUiState()
        object InputErrorName : InquiryUiState()
        object InputErrorPhone : InquiryUiState()
        object InputErrorPhoneRegex : InquiryUiState()
        object InputErrorEmail : InquiryUiState()
        object InputErrorEmailRegex : InquiryUiState()
        object InputErrorInquiry : InquiryUiState()
        object InputErrorPrivacy : InquiryUiState()
        object Finish : InquiryUiState()
    }

    companion object {
        /**
         * Only txId is compared with this marker. Because txId starts at 0 rather than -1, a
         * request sent before setProductData still carries eventId, txId and campaignId of 0.
         */
        private const val NO_CAMPAIGN = -1L
        val TAG: String = InquiryViewModel::class.java.simpleName
    }

    private var eventId: Long = 0
    private var productId: Long = 0
    private var txId: Long = 0

    /**
     * Built with no replay and no extra buffer, so emit waits for active collectors and a state
     * emitted while nobody collects is dropped.
     */
    private val _inquiryState = MutableSharedFlow<InquiryUiState>()

    /*
     * 휴대전화 전화번호 유효성 검사
     */
    private val phoneNumberRegex =
        Regex("^01[016789]-?(\\d{3,4})-?(\\d{4})$")

    /*
     * 이메일 유효성 검사
     */
    private val emailRegex =
        Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    val inquiryState: SharedFlow<InquiryUiState>
        get() = _inquiryState.asSharedFlow()

    /**
     * Send user inquiry of a specific product
     *
     * @param title string title of product
     * @param name string user name
     * @param mdn string user phone number
     * @param email string user email
     * @param isAgreePrivacy boolean has user agreed privacy policy
     */
    fun sendInquiry(
        title: String,
        name: String,
        mdn: String,
        email: String,
        contents: String,
        isAgreePrivacy: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            if (title.isNotEmpty() && phoneNumberRegex.matches(mdn) &&
                mdn.isNotEmpty() && emailRegex.matches(email) && email.isNotEmpty() &&
                name.isNotEmpty() && contents.isNotEmpty() && isAgreePrivacy
            ) {
                val request =
                    InquiryRequest(
                        title = title,
                        contents = contents,
                        name = name,
                        email = email,
                        mobileDirectNumber = mdn,
                    )

                // 캠페인 정보 체크
                if (txId != NO_CAMPAIGN) {
                    // productId is sent in the request's campaignId field.
                    request.eventId = eventId
                    request.txId = txId
                    request.campaignId = productId
                }

                // Loading is emitted just before the repository call, so the UI can show progress
                // while the request is in flight. Anything thrown by that call is routed to
                // onFailure.
                runCatching {
                    _inquiryState.emit(InquiryUiState.Loading)
                    serviceRepository.sendInquiry(request)
                }.onSuccess { response ->
                    when (response.result) {
                        // Result codes split three ways: SUCCESS_CODE gives Inquiry, codes in the
                        // 600–699 range give Failed with the server's message, and any other code
                        // is logged and becomes Exception.
                        Constants.SUCCESS_CODE -> {
                            _inquiryState.emit(InquiryUiState.Inquiry)
                        }

                        in Constants.ERROR_CODE_RANGE_600_TO_699 -> {
                            _inquiryState.emit(InquiryUiState.Failed(response.message))
                        }

                        else -> {
                            LogUtil.d(
                                TAG,
                                response.message
                            )
                            _inquiryState.emit(InquiryUiState.Exception)
                        }
                    }
                    LogUtil.p(
                        TAG,
                        "[sendInquiry] response : $response"
                    )
                }.onFailure { throwable ->
                    LogUtil.d(TAG, "[sendInquiry] throwable : ${throwable.message}")
                    // An UnknownHostException means the host name could not be resolved, which is
                    // reported as ConnectionError; every other throwable becomes Exception.
                    when (throwable) {
                        is UnknownHostException -> {
                            _inquiryState.emit(InquiryUiState.ConnectionError)
                        }

                        else -> {
                            _inquiryState.emit(InquiryUiState.Exception)
                        }
                    }
                }
            } else if (title.isEmpty()) {
                // The chain reports only the first failing field, checked in this order: title,
                // name, empty email, email format, empty phone, phone format, contents, privacy.
                // For example, an empty name combined with a malformed email emits only
                // InputErrorName.
                _inquiryState.emit(InquiryUiState.InputErrorCampaign)
            } else if (name.isEmpty()) {
                _inquiryState.emit(InquiryUiState.InputErrorName)
            } else if (email.isEmpty()) {
                _inquiryState.emit(InquiryUiState.InputErrorEmail)
            } else if (!emailRegex.matches(email)) {
                _inquiryState.emit(InquiryUiState.InputErrorEmailRegex)
            } else if (mdn.isEmpty()) {
                _inquiryState.emit(InquiryUiState.InputErrorPhone)
            } else if (!phoneNumberRegex.matches(mdn)) {
                _inquiryState.emit(InquiryUiState.InputErrorPhoneRegex)
            } else if (contents.isEmpty()) {
                _inquiryState.emit(InquiryUiState.InputErrorInquiry)
            } else if (!isAgreePrivacy) {
                _inquiryState.emit(InquiryUiState.InputErrorPrivacy)
            }
            // Finish follows every path, whether success, server failure, thrown error or input
            // error, so the UI can close its loading state once per call.
            _inquiryState.emit(InquiryUiState.Finish)
        }
    }

    /**
     * Call this before sendInquiry; a txId of -1 makes the request go out without the campaign
     * fields.
     */
    fun setProductData(
        eventId: Long,
        productId: Long,
        txId: Long,
    ) {
        this.eventId = eventId
        this.productId = productId
        this.txId = txId
    }
}
