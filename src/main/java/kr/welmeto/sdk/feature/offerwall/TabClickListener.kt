package kr.welmeto.sdk.feature.offerwall

/**
 * Told when its category tab is selected.
 */
interface TabClickListener {
    fun onTabClicked()
}
