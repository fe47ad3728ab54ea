package app.image

/** The list holders' name for the SDK's image loader. */
typealias ImageLoader = image.ImageLoader
