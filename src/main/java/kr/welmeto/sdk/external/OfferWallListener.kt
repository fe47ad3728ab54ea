package kr.welmeto.sdk.external

interface OfferWallListener {
    /**
     * Called when the offer wall opens.
     */
    fun onOpened()

    /**
     * Called when the offer wall closes.
     */
    fun onClosed()
}
