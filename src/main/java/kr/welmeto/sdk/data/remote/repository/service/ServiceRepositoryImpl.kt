/*
 * Calls ApiService directly, defaulting to the shared Retrofit.apiService: getAllHistory returns
 * the reply as-is, while sendInquiry unpacks an InquiryRequest.
 */
package kr.welmeto.sdk.data.remote.repository.service

import kr.welmeto.sdk.data.remote.ApiService
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.common.CommonResponse
import kr.welmeto.sdk.data.remote.model.service.ServiceResponse
import kr.welmeto.sdk.feature.service.inquiry.model.InquiryRequest

/**
 * Being internal, the constructor lets only this module inject another ApiService.
 */
class ServiceRepositoryImpl internal constructor(
    private val apiService: ApiService = Retrofit.apiService
) {

    suspend fun getAllHistory(): ServiceResponse {
        return apiService.getAllHistory()
    }

    /**
     * Arguments are positional, so their order must match ApiService.sendInquiry; swapping two
     * strings would still compile.
     */
    suspend fun sendInquiry(inquiryRequest: InquiryRequest): CommonResponse<String> {
        // Only the inquiry fields are passed; the remaining parameters keep their defaults
        return apiService.sendInquiry(
            inquiryRequest.title,
            inquiryRequest.contents,
            inquiryRequest.name,
            inquiryRequest.email,
            inquiryRequest.mobileDirectNumber,
            inquiryRequest.eventId,
            inquiryRequest.campaignId,
            inquiryRequest.txId
        )
    }


}
