/*
 * Describes one configuration category: its subcategories, code, name and a mutable UI type.
 */
package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kr.welmeto.sdk.feature.campaign.UIType

/**
 * Missing keys decode to their defaults, so code becomes -1.
 */
@Serializable
data class Category(
    @SerialName("sub_category")
    val subCategory: ArrayList<SubCategory> = arrayListOf(),
    val code: Int = -1,
    val name: String = "",
    var uiType: UIType = UIType.LIST
)
