package com.navercorp.nng.android.core.api.entity

/** A page for the WebView: its URL and the headers to load it with. */
class WebViewCall(val url: String, val headers: Map<String, String>)
