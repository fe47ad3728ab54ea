/*
 * Attachment kinds are parcelled by name, so renaming a constant breaks reading.
 */
package com.navercorp.nng.android.sdk.api.entity.community

enum class RepresentContentType {
    IMAGE,
    VIDEO,
}
