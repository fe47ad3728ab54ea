/*
 * Supplies CampaignDetailViewModel with a remote CampaignRepository and a CampaignDBRepository.
 * The remote one is a new default instance unless one is passed; the database one must always be
 * given.
 */
package kr.welmeto.sdk.feature.campaign.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kr.welmeto.sdk.data.local.repository.CampaignDBRepository
import kr.welmeto.sdk.data.remote.repository.campaign.CampaignRepository

class CampaignDetailViewModelProvider(
    private val campaignRepository: CampaignRepository = CampaignRepository(),
    private val campaignDBRepository: CampaignDBRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of CampaignDetailViewModel, and any other
        // requested class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(CampaignDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CampaignDetailViewModel(campaignRepository, campaignDBRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
