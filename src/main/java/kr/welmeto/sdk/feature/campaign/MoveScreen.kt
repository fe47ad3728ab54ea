package kr.welmeto.sdk.feature.campaign

/**
 * The ordinal is the server's move_to value.
 */
enum class MoveScreen {
    NOTHING, DETAIL, BROWSER, NEWS
}
