package app.feed

import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem

/**
 * 배너로 배너, 피드 배너 까지 모두 처리하므로 아이템과 뷰타입을 가지고있다.
 */
class BannerEntry(val type: ItemViewType, val item: BannerItem)
