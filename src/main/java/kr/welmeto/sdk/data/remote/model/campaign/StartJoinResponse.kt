package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.Serializable

/**
 * 캠페인 start API 응답
 */
@Serializable
data class StartJoinResponse(
    val data: Data = Data(),
    val message: String,
    val result: Int
)
