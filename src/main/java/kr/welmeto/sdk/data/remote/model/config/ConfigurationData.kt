/*
 * Holds configuration values decoded with kotlinx.serialization, where @SerialName maps each
 * snake_case JSON key to a property, with a nested UiKit object and a list of Category entries.
 */
package kr.welmeto.sdk.data.remote.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationData(
    @SerialName("brand_color") val brandColor: String = "#3396ff",
    @SerialName("main_title") val main_title: String = "포인트펍",
    @SerialName("pnt_unit") val pntUnit: String = "P",
    @SerialName("ui_style") val uiStyle: Int = 0,
    @SerialName("board_refresh") val boardRefresh: Long = 600,
    @SerialName("board_auto_scroll") val boardAutoScroll: Long = 600,
    @SerialName("swipe_refresh") val swipeRefresh: Long = 600,
    @SerialName("news_scroll") val newsScroll: Double = 1.0,
    @SerialName("news_view") val newsView: Int = 15,
    @SerialName("is_debug") val isDebug: Int = 0,
    @SerialName("news_timeout") val newsTimeout: Int = 5,
    @SerialName("available_point") val availablePoint: Long = 0,
    @SerialName("board_active_rate")  val boardActiveRate: Long = 70,
    @SerialName("a_board_image") val aBoardImage: String = "",
    @SerialName("a_board_link") val aBoardLink: String = "",
    @SerialName("board_bg_keeptime") val boardBgKeepTime: Long = 0,
    @SerialName("ui_kit") val uiKit: UiKit = UiKit(),
    val category: ArrayList<Category> = arrayListOf(),
    val notice: String = "",
)
