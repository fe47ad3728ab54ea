package kr.welmeto.sdk.data.remote.model.common

import kotlinx.serialization.Serializable

/**
 * API 응답에 공통으로 포함되는 래퍼.
 */
@Serializable
data class CommonResponse<T>(
    val data: T? = null,
    val message: String,
    val result: Int
)
