/*
 * Whether the screen is in the foreground or the background.
 */
package kr.welmeto.sdk.feature.news

enum class CurrentScreenState {
    FOREGROUND, BACKGROUND
}
