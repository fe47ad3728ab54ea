/*
 * Holds one participation record decoded with kotlinx.serialization, mapping snake_case JSON keys
 * to Kotlin properties.
 */
package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so any missing key makes decoding fail.
 */
@Serializable
data class ParticipationItem(
    @SerialName("ad_id")     val adId: Long,
    @SerialName("created_at") val createdAt: String,
    @SerialName("ad_name")   val adName: String,
    @SerialName("tx_id")     val txId: Long,
    @SerialName("u_pnt")     val uPnt: Double,
)
