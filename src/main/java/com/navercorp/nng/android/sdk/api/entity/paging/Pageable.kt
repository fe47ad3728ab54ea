package com.navercorp.nng.android.sdk.api.entity.paging

/** A paged answer: read whole ({"content", "paging"}) by the converter. */
interface Pageable {
    val paging: Page?
}
