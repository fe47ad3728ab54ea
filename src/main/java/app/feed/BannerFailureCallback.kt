package app.feed

import android.view.View
import com.navercorp.nng.android.sdk.api.exception.ApiCallExceptionHandler

/** The banners could not be had: the error layout with the message, whose retry asks again. */
class BannerFailureCallback(val bannerFragment: BannerFragment) : ApiCallExceptionHandler() {
    override fun onError(statusCode: Int, errorCode: Int, errorMessage: String) {
        super.onError(statusCode, errorCode, errorMessage)
        bannerFragment.errorContainer?.run {
            visibility = View.VISIBLE
            setError(errorMessage) {
                visibility = View.GONE
                bannerFragment.requestBanners()
            }
        }
    }
}
