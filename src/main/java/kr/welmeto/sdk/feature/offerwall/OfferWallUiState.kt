/*
 * Defines the fixed set of offer wall screen states as singleton objects. Failed is the only case
 * with data: it carries a message string, so it is a data class rather than an object.
 */
package kr.welmeto.sdk.feature.offerwall

sealed class OfferWallUiState {
    object Loading : OfferWallUiState()
    object UnableParticipate : OfferWallUiState()
    object StartJoin : OfferWallUiState()
    object StartJoinLinkEmpty : OfferWallUiState()
    object AlreadyParticipated : OfferWallUiState()
    object Finish : OfferWallUiState()
    object CheckCampaign : OfferWallUiState()
    object LoadCampaignTopBanner : OfferWallUiState()
    object ConnectionError : OfferWallUiState()
    object Exception : OfferWallUiState()
    object BannerEmpty : OfferWallUiState()
    data class Failed(val message: String) : OfferWallUiState()
}
