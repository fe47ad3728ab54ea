package com.navercorp.nng.android.sdk.api.controller

import android.content.ContentResolver
import android.net.Uri


import apicall.ApiCall
import config.ApiMode
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import com.navercorp.nng.android.sdk.api.service.nng.NNGPhotoInfraService
import com.navercorp.nng.android.sdk.api.util.asMultipart

class PhotoInfraServiceViewModel private constructor() : ApiServiceViewModel() {

    fun createPhotoCall(imageUri: Uri, contentResolver: ContentResolver) : ApiCall<List<PhotoUploadResponse>>?{
        // no request for the first two platform values
        return when(platform) {
            // For DEV and ALPHA no call is built and null is returned, so callers must
            // handle null.
            ApiMode.DEV, ApiMode.ALPHA -> null
            else -> {
                // The image is read through the content resolver into a multipart part named
                // "file".
                val photoMultipart = imageUri.asMultipart("file", contentResolver)
                val service = ApiServiceFactory.create(NNGPhotoInfraService) as NNGPhotoInfraService.ApiService
                sdkConfigure.getConfig()
                service.uploadFile(photoMultipart)
            }
        }
    }

    companion object {
        fun getInstance() = PhotoInfraServiceViewModel()
    }
}
