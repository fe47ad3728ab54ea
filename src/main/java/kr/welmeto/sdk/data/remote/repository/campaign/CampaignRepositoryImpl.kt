/*
 * Passes each campaign call straight to one ApiService: join start and end, the list for a
 * category, the top banner and the participation check. Each is a suspend call that returns the
 * service's response unchanged, and any exception the service throws reaches the caller. A caller
 * inside the module can pass its own ApiService in place of the shared one.
 */
package kr.welmeto.sdk.data.remote.repository.campaign

import kr.welmeto.sdk.data.remote.ApiService
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.campaign.Campaign
import kr.welmeto.sdk.data.remote.model.campaign.StartJoinResponse
import kr.welmeto.sdk.data.remote.model.common.CommonResponse

/**
 * Uses the shared Retrofit.apiService unless another ApiService is supplied.
 */
class CampaignRepositoryImpl internal constructor(
    private val apiService: ApiService = Retrofit.apiService
) {
    suspend fun startJoin(q: String): StartJoinResponse = apiService.startJoin(q = q)

    suspend fun endJoin(q: String): CommonResponse<String> = apiService.endJoin(q = q)

    suspend fun loadCampaign(category: Int): Campaign = apiService.loadCampaign(category = category)

    suspend fun loadCampaignTopBanner(): Campaign = apiService.loadCampaignTopBanner()

    suspend fun checkCampaign(campaignId: Long): CommonResponse<Int> = apiService.checkCampaign(campaignId = campaignId)
}
