/*
 * Forwards each campaign call unchanged to a CampaignRepositoryImpl, which the constructor lets
 * callers replace; by default every instance builds its own.
 */
package kr.welmeto.sdk.data.remote.repository.campaign

import kr.welmeto.sdk.data.remote.model.campaign.Campaign
import kr.welmeto.sdk.data.remote.model.campaign.StartJoinResponse
import kr.welmeto.sdk.data.remote.model.common.CommonResponse

class CampaignRepository(
    private val campaignRepositoryImpl: CampaignRepositoryImpl = CampaignRepositoryImpl()
) {
    /**
     * The same query string goes to startJoin and endJoin, but their result types differ.
     */
    suspend fun startJoin(q:String) : StartJoinResponse {
        return campaignRepositoryImpl.startJoin(q)
    }

    suspend fun endJoin(q:String) : CommonResponse<String> {
        return campaignRepositoryImpl.endJoin(q)
    }
    suspend fun loadCampaign(category: Int) : Campaign {
        return campaignRepositoryImpl.loadCampaign(category)
    }

    suspend fun loadCampaignTopBanner() : Campaign {
        return campaignRepositoryImpl.loadCampaignTopBanner()
    }

    /**
     * The Int inside CommonResponse comes back untouched, with no check here.
     */
    suspend fun checkCampaign(campaignId:Long) : CommonResponse<Int> {
        return campaignRepositoryImpl.checkCampaign(campaignId)
    }
}
