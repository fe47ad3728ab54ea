/*
 * Groups banner items under one template type, which may be null; TypeLanding lists the landing
 * kinds.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

/** Banners shown together in one template. */
class BannerGroup(val bannerType: TypeBanner?, val bannerItems: List<BannerItem>) {
    enum class TypeBanner {
        IMAGE_SINGLE,
        IMAGE_DUAL_MAIN,
        IMAGE_DUAL_SUB,
        IMAGE_LIST,
        NOTICE_SINGLE,
    }

    enum class TypeLanding {
        FEED,
        MENU,
        SCHEME,
        NONE,
    }
}
