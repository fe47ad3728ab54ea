package com.navercorp.nng.android.sdk.api.controller

import c.b_2 as ApiServiceFactory

import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService

class BannerServiceViewModel private constructor() : ApiServiceViewModel() {

    /**
     * Each call only builds an ApiCall for its own banner endpoint. The request starts when the
     * call is enqueued.
     */
    fun getBanners(): ApiCall<BannerResponse> = kotlin.run {
        platform
        ApiServiceFactory.a.a()
        (ApiServiceFactory.a(NNGBannerService) as NNGBannerService.ApiService)
                .getBanners(sdkConfigure.a().a)
    }

    fun getSorryBanner(): ApiCall<BannerResponse> = kotlin.run {
        platform
        ApiServiceFactory.a.a()
        (ApiServiceFactory.a(NNGBannerService) as NNGBannerService.ApiService)
            .getSorryBanners(sdkConfigure.a().a)
    }

    companion object {
        /**
         * A new instance is created on every call.
         */
        fun getInstance() = BannerServiceViewModel()
    }
}
