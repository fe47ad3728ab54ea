package com.navercorp.nng.android.sdk.api.entity.community

import android.net.Uri
import java.io.Serializable

/** A photo picked for a new feed; the Uri is kept as text so that a posting can be serialized. */
class PhotoUriContent(photoUri: Uri?) : Content, Serializable {
    private val uri: String? = photoUri?.toString()
    val photoUri: Uri? get() = uri?.let(Uri::parse)
}
