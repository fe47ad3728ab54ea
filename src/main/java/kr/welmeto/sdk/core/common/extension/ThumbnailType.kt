/*
 * Names two thumbnail kinds as an enum: ICON and CARD.
 */
package kr.welmeto.sdk.core.common.extension

enum class ThumbnailType {
    ICON, CARD
}
