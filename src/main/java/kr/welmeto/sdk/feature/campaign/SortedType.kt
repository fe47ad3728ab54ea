/*
 * Sort orders: default, highest price first, lowest price first.
 */
package kr.welmeto.sdk.feature.campaign

enum class SortedType {
    DEFAULT, PRICE_HIGH, PRICE_LOW
}
