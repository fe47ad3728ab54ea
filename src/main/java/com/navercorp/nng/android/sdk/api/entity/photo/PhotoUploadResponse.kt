package com.navercorp.nng.android.sdk.api.entity.photo

/** One uploaded photo; resultCode 0 is success. */
class PhotoUploadResponse(
    val resultCode: Int,
    val url: String?,
    val width: Int,
    val height: Int,
    val fileSize: Long,
)
