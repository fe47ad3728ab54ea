/*
 * Carries an inquiry's text and contact details as a kotlinx.serialization payload.
 */
package kr.welmeto.sdk.feature.service.inquiry.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three ids default to null and are mutable, so they can be set after construction.
 */
@Serializable
data class InquiryRequest(
    val title: String,
    val contents: String,
    val name: String,
    val email: String,
    @SerialName("mdn") val mobileDirectNumber: String,
    @SerialName("event_id")
    var eventId: Long? = null,
    @SerialName("campaign_id")
    var campaignId: Long? = null,
    @SerialName("tx_id")
    var txId: Long? = null
)
