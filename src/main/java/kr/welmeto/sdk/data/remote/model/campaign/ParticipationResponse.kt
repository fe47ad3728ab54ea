package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.Serializable

// ── 적립 내역 조회 응답 ────────────────────────────
@Serializable
data class ParticipationResponse(
    val data: List<ParticipationItem> = emptyList(),
    val message: String = "",
    val result: Int = -2,
)
