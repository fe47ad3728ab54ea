/*
 * A closed set of screen states for the campaign feature. The object states carry no data. Failed
 * and StartJoinFailed carry a message, and LoadCampaign carries the campaigns to show.
 */
package kr.welmeto.sdk.feature.campaign

import kr.welmeto.sdk.data.remote.model.campaign.CampaignData

sealed class CampaignUiState {
  object CheckCampaign : CampaignUiState()
  object StartJoin : CampaignUiState()
  object Finish : CampaignUiState()
  object ConnectionError : CampaignUiState()
  object Exception : CampaignUiState()
  object Empty : CampaignUiState()
  object Loading : CampaignUiState()
  data class Failed(val message: String) : CampaignUiState()
  data class LoadCampaign(val campaign: List<CampaignData>) : CampaignUiState()
  data class StartJoinFailed(val message: String) : CampaignUiState()
}
