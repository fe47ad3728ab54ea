/*
 * Declares the photo endpoints on NNG_API: a parameterless GET that returns an
 * UploadSessionKeyResponse, and a multipart POST that uploads one part and returns a list of
 * PhotoUploadResponse.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import apicall.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import com.navercorp.nng.android.sdk.api.entity.photo.UploadSessionKeyResponse
import okhttp3.MultipartBody
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

object NNGPhotoInfraService : ServiceDefinition {
    override val apiClass: Class<ApiService> = ApiService::class.java
    override val domain: Host = Host.NNG_API
    override val scheme: Scheme = Scheme.HTTPS

    interface ApiService {
        @GET("/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/uploadToken")
        fun uploadToken(): ApiCall<UploadSessionKeyResponse>

        @Multipart
        @POST("/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/upload")
        fun uploadFile(
            @Part serviceName: MultipartBody.Part?
        ): ApiCall<List<PhotoUploadResponse>>
    }
}
