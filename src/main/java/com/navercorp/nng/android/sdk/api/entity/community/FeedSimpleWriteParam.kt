package com.navercorp.nng.android.sdk.api.entity.community

/** A new feed: board, title, text and the uploaded photo. */
class FeedSimpleWriteParam : java.io.Serializable {
    var boardId: Int = 0
    var title: String? = null
    var text: String? = null
    var imageUrl: String? = null
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var imageSize: Long = 0
}
