package com.navercorp.nng.android.sdk.api.util

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The content at this Uri as the multipart part [name] (null when it can't be read). */
fun Uri.asMultipart(name: String, contentResolver: ContentResolver): MultipartBody.Part? {
    val bytes = contentResolver.openInputStream(this)?.use { it.readBytes() } ?: return null
    val type = contentResolver.getType(this) ?: "image/jpeg"
    return MultipartBody.Part.createFormData(name, lastPathSegment ?: name, bytes.toRequestBody(type.toMediaTypeOrNull()))
}
