package app.feed

/** BannerAdapter's holder family: FEED builds tiles by entry type, BANNER plain banner images. */
enum class LayoutType {
    FEED,
    BANNER,
}
