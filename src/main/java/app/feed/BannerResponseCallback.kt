/*
 * When a banner request succeeds and the response has at least one group, stores the response on
 * the fragment if any group has one of the four image types. It then binds the fragment's
 * recentBannerResponse and sends the home banner event. An empty group list skips all of this, the
 * event included.
 */
package app.feed

import android.app.Activity
import apicall.ContextApiCallback
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup.TypeBanner
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

class BannerResponseCallback(
    val bannerFragment: BannerFragment,
    activity: Activity?
) : ContextApiCallback<BannerResponse>(activity) {

    override fun onSuccess(bannerResponse: BannerResponse) {
        super.onSuccess(bannerResponse)

        if (bannerResponse.bannerGroups.isNotEmpty()) {
            bannerResponse.bannerGroups.forEach {
                // Each matching group assigns the same response, so one match is enough; with no
                // match, recentBannerResponse keeps its earlier value and that value is bound
                // below.
                when (it.bannerType) {
                    TypeBanner.IMAGE_SINGLE,
                    TypeBanner.IMAGE_LIST,
                    TypeBanner.IMAGE_DUAL_MAIN,
                    TypeBanner.IMAGE_DUAL_SUB -> bannerFragment.recentBannerResponse = bannerResponse
                    else -> {}
                }
            }

            bannerFragment.bindData(bannerFragment.recentBannerResponse)

            bannerFragment.sendHomeBannerEvent()
        }
    }
}
