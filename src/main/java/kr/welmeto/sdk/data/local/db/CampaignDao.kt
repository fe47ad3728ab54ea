/*
 * Suspend Room queries over the campaigns table: lookup by id or by bundle, upsert, a bulk
 * install-state update per bundle, and delete by id.
 */
package kr.welmeto.sdk.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CampaignDao {
    @Query("SELECT * from campaigns WHERE campaignId = :campaignId")
    suspend fun getCampaign(campaignId: Long): Campaign?

    @Query("SELECT * from campaigns WHERE bundle = :bundle")
    suspend fun getCampaigns(bundle: String): List<Campaign>

    /**
     * REPLACE means inserting an existing campaignId overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(campaign: Campaign)

    /**
     * Updates every campaign that shares the bundle, not a single row.
     */
    @Query("UPDATE campaigns SET installState = :installState WHERE bundle = :bundle")
    suspend fun updateCampaign(bundle: String, installState: InstallType)

    @Query("DELETE FROM campaigns WHERE campaignId = :campaignId")
    suspend fun deleteById(campaignId: Long)
}
