/*
 * Room row in the campaigns table keyed by campaignId; when a row is built, userId defaults to
 * WelmeTo.config.uid and both type fields default to NONE.
 */
package kr.welmeto.sdk.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import kr.welmeto.sdk.WelmeTo

@Entity(tableName = "campaigns")
data class Campaign (
    @PrimaryKey
    val campaignId: Long,
    val createdAt: Long,
    val userId: String = WelmeTo.config.uid,
    val installState: InstallType = InstallType.NONE,
    val campaignType: CampaignType = CampaignType.NONE,
    val bundle: String,
    val lastClickedAt: Long,
    val txId: Long,
    val q: String,
    val link: String,
)
