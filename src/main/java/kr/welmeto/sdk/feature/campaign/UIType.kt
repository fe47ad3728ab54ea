/*
 * Three display layouts: list, card or icon.
 */
package kr.welmeto.sdk.feature.campaign

enum class UIType {
    LIST, CARD, ICON
}
