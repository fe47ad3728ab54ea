/*
 * Holds one campaign record decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped onto camelCase properties. It also implements java.io.Serializable, so the same object
 * can go through Java serialization.
 */
package kr.welmeto.sdk.data.remote.model.campaign

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kr.welmeto.sdk.feature.campaign.UIType

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional and fills
 * absent ones with these values. isJoinEnded is a var list that starts with one false element, so
 * it can be replaced or its contents changed after decoding.
 */
@Serializable
data class CampaignData(
    @SerialName("ui_style")val uiStyle: Int = 0,
    @SerialName("description_detail")val descriptionDetail: String = "",
    @SerialName("type_message")val typeMessage: String = "",
    @SerialName("u_price")val uPrice: Double = 0.0,
    @SerialName("move_to")val moveTo: Int = 0,
    @SerialName("cta_confirm")val ctaConfirm: String = "",
    @SerialName("tx_id")val txId: Long = 0L,
    @SerialName("imp_trackers")val impTrackers: ArrayList<String> = ArrayList(),
    @SerialName("clk_trackers")val clkTrackers: ArrayList<String> = ArrayList(),
    val description: String = "",
    val id: Long = 0L,
    val image: String = "",
    val icon: String = "",
    val q: String = "",
    val title: String = "",
    val category: Int = 0,
    val type: Int = -1,
    val cta: String = "",
    val bundle: String = "",
    var isJoinEnded: ArrayList<Boolean> = arrayListOf(false),
    val uiType: UIType = UIType.ICON,
): java.io.Serializable
