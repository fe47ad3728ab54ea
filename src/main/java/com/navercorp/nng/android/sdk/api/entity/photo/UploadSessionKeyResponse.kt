/*
 * Holds a photo upload session key, which may be null.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

class UploadSessionKeyResponse(val sessionKey: String?)
