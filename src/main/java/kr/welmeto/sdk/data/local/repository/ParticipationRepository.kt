/*
 * Implements the campaign storage interface by passing each call directly to the injected
 * CampaignDao, adding no caching, checks or thread switching.
 */
package kr.welmeto.sdk.data.local.repository

import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.CampaignDao
import kr.welmeto.sdk.data.local.db.InstallType

/**
 * Repository backed by the local campaign database.
 */
class ParticipationRepository(private val campaignDao: CampaignDao) : CampaignDBRepository {

    override suspend fun insertCampaign(campaign: Campaign) {
        campaignDao.insert(campaign)
    }

    /**
     * Passes the bundle rather than a campaign id, so the DAO's query decides which rows get the
     * new install state.
     */
    override suspend fun updateCampaignByBundle(bundle: String, installState: InstallType) {
        campaignDao.updateCampaign(bundle, installState)
    }

    override suspend fun getCampaign(campaignId: Long): Campaign? {
        return campaignDao.getCampaign(campaignId)
    }

    /**
     * Returns the DAO result unchanged, including null.
     */
    override suspend fun getCampaigns(bundle: String): List<Campaign>? {
        return campaignDao.getCampaigns(bundle)
    }

    override suspend fun deleteCampaign(campaignId: Long) {
        campaignDao.deleteById(campaignId)
    }
}
