package com.navercorp.nng.android.sdk.api.entity.banner

/** The home banners (or the downtime notice): template, orientation, groups. */
class BannerResponse(
    val templateType: TemplateType,
    val layoutType: LayoutType,
    val bannerGroups: List<BannerGroup>,
) {
    enum class TemplateType {
        HOME,
        SORRY;

        fun getJackpotStr(): String = name.lowercase()
    }

    enum class LayoutType {
        PORTRAIT,
        LANDSCAPE;

        fun getJackpotStr(): String = name.lowercase()
    }
}
