/*
 * Serializable pair of link and q strings; either decodes as empty when missing.
 */
package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.Serializable

@Serializable
data class Data(
	val link: String = "",
	val q: String = ""
)
