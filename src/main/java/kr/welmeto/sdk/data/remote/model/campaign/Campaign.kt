/*
 * Serializable response; a missing data list decodes as empty, while message and result must be
 * present.
 */
package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.Serializable

@Serializable
data class Campaign(
	val data: List<CampaignData> = emptyList(),
	val message: String,
	val result: Int
)
