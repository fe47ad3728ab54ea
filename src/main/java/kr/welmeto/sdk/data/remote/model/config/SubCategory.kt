/*
 * Serializable category entry; every field has a default, and isSelected stays mutable.
 */
package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.Serializable

@Serializable
data class SubCategory(
    val code: Int = 0,
    val name: String = "",
    var isSelected: Boolean = false
) : java.io.Serializable
