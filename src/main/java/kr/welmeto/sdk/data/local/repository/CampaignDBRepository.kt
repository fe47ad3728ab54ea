/*
 * Declares suspending operations for adding, reading, updating the install state of, and deleting
 * local campaign records by id or bundle.
 */
package kr.welmeto.sdk.data.local.repository

import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.InstallType

interface CampaignDBRepository {
    suspend fun insertCampaign(campaign: Campaign)
    suspend fun updateCampaignByBundle(bundle: String, installState: InstallType)
    suspend fun getCampaign(campaignId: Long): Campaign?
    suspend fun getCampaigns(bundle: String): List<Campaign>?
    suspend fun deleteCampaign(campaignId: Long)
}
