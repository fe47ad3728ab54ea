/*
 * Campaign record decoded from snake_case JSON keys; every field has a default, so missing keys
 * decode to placeholders such as -1 or empty strings.
 */
package kr.welmeto.sdk.data.remote.model.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so instances can go through Java object serialization as
 * well.
 */
@Serializable
data class Product(
    @SerialName("created_at")
    val createdAt: String = "",

    @SerialName("event_id")
    val eventId : Long = -1,

    @SerialName("campaign_id")
    val campaignId: Long = -1,

    @SerialName("tx_id")
    val txId: Long = -1,

    @SerialName("u_price")
    val uPrice: Double = .0,

    val title: String = "기타",

    val type: Int = -1,

    val status: Int = -1,

    val description: String = ""
): java.io.Serializable
