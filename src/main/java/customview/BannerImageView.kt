package customview

/** BannerAdapter's name for the banner list's image view. */
typealias BannerImageView = widget.BannerItemView
