/*
 * Builds the banner ApiCalls for the lounge in sdkConfigure's config without running them; callers
 * enqueue the result.
 */
package com.navercorp.nng.android.sdk.api.controller


import apicall.ApiCall
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService

class BannerServiceViewModel private constructor() : ApiServiceViewModel() {

    fun banners(): ApiCall<BannerResponse> = kotlin.run {
        platform
        (ApiServiceFactory.create(NNGBannerService) as NNGBannerService.ApiService)
                .getBanners(sdkConfigure.getConfig().loungeId)
    }

    /**
     * Uses the same lounge and service as banners, but the call it builds is getSorryBanners
     * instead of getBanners.
     */
    fun requestBanners(): ApiCall<BannerResponse> = kotlin.run {
        platform
        (ApiServiceFactory.create(NNGBannerService) as NNGBannerService.ApiService)
            .getSorryBanners(sdkConfigure.getConfig().loungeId)
    }

    companion object {
        fun getInstance() = BannerServiceViewModel()
    }
}
