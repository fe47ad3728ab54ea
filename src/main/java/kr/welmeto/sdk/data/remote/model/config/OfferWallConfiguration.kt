/*
 * Configuration response envelope; decoding fails without message, while data and result have
 * defaults.
 */
package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.Serializable

@Serializable
data class OfferWallConfiguration(
    val data: ConfigurationData = ConfigurationData(),
    val message: String,
    val result: Int = -1,
)
