/*
 * Serializable response model pairing an information string with campaigns parsed as Product
 * entries.
 */
package kr.welmeto.sdk.data.remote.model.service

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val information: String,
    val campaigns: List<Product>
)
