/*
 * Serializable response envelope pairing a Data payload with message and result.
 */
package kr.welmeto.sdk.data.remote.model.service

import kotlinx.serialization.Serializable

@Serializable
data class ServiceResponse(
    val data: Data,
    val message: String,
    val result: Int
)
