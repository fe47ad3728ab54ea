/*
 * Two kinds of detail screen, DEFAULT and BOARD.
 */
package kr.welmeto.sdk.feature.campaign

enum class DetailScreenType {
    DEFAULT, BOARD
}
