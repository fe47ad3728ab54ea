package com.navercorp.nng.android.sdk.api.entity.community

/** The body text of a feed being written. */
class TextContent(var text: String? = null) : Content
