/*
 * Lists the outcomes a campaign detail screen reacts to. Two states carry a possibly null
 * Campaign, Failed carries a message and a code, and the rest are signals with no data.
 */
package kr.welmeto.sdk.feature.campaign.detail

import kr.welmeto.sdk.data.local.db.Campaign

sealed class CampaignDetailState {
    object Loading : CampaignDetailState()
    data class UpdateCtaForCPI(val campaign: Campaign?) : CampaignDetailState()
    data class ReadCampaign(val campaign: Campaign?) : CampaignDetailState()
    data class Failed(val message: String, val code: Int) : CampaignDetailState()
    object Exception : CampaignDetailState()
    object MoveUrlPage : CampaignDetailState()
    object StartJoin : CampaignDetailState()
    object EndJoin : CampaignDetailState()
    object ConnectionError : CampaignDetailState()
    object Finish : CampaignDetailState()
}
