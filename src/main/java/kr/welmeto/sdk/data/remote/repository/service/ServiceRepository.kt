/*
 * Passes history lookup and inquiry submission straight to a ServiceRepositoryImpl, built fresh
 * unless one is injected.
 */
package kr.welmeto.sdk.data.remote.repository.service

import kr.welmeto.sdk.data.remote.model.common.CommonResponse
import kr.welmeto.sdk.data.remote.model.service.ServiceResponse
import kr.welmeto.sdk.feature.service.inquiry.model.InquiryRequest

class ServiceRepository(
    private val serviceRepositoryImpl: ServiceRepositoryImpl = ServiceRepositoryImpl()
) {

    suspend fun getAllHistory(): ServiceResponse {
        return serviceRepositoryImpl.getAllHistory()
    }

    /**
     * The whole InquiryRequest is handed over; the impl splits it into fields.
     */
    suspend fun sendInquiry(inquiryRequest: InquiryRequest) : CommonResponse<String> {
        return serviceRepositoryImpl.sendInquiry(inquiryRequest)
    }

}
