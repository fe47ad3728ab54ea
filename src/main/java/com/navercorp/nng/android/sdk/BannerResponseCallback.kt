/*
 * Turns a banner response into at most one URL and passes it to the callback. For each
 * NOTICE_SINGLE group that has items, the first item's feed id is resolved to a feed link through
 * the shared ArticleServiceViewModel, using the held activity.
 */
package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import apicall.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel

class BannerResponseCallback(
    val callback: (url: String) -> Unit
) : EmptyApiCallback<BannerResponse>() {
    override fun onSuccess(bannerResponse: BannerResponse) {
        super.onSuccess(bannerResponse)

        var url: String? = null

        if (bannerResponse.bannerGroups.isNotEmpty()) {
            // Each matching group overwrites url, so with two NOTICE_SINGLE groups the last one's
            // link wins.
            for (bannerGroup in bannerResponse.bannerGroups) {
                when (bannerGroup.bannerType) {
                    BannerGroup.TypeBanner.NOTICE_SINGLE -> {
                        if (bannerGroup.bannerItems.isNotEmpty()) {
                            val feedId = bannerGroup.bannerItems[0].feedId
                            // ActivityHolder.activity must be set before the response arrives, or
                            // the !! throws.
                            url = ArticleServiceViewModel.Companion.getInstance()
                                .getFeedLink(ActivityHolder.activity!!, feedId).url
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // With no matching group, the callback is not called.
        if (url != null) {
            callback.invoke(url)
        }
    }

}
