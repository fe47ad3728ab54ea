package kr.welmeto.sdk.feature.service

/**
 * The service tabs, in ServicePagerAdapter's order.
 */
internal enum class ServiceType {
    PARTICIPATION, ACCUMULATION, INQUIRY
}
