package com.navercorp.nng.android.sdk.api.entity.paging

/** Paging of a list: [next] is the query of the page after this one, null after the last page. */
class Page(val next: Map<String, String>?) {
    companion object {
        val FIRST_PAGE = Page(mapOf())
    }
}
