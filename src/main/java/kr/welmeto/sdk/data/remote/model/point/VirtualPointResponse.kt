/*
 * Decodes a point entry, mapping JSON key point_name to pointName; both fields are required.
 */
package kr.welmeto.sdk.data.remote.model.point

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VirtualPointResponse(
    @SerialName("point_name") val pointName: String,
    val point: Long
)
