package com.navercorp.nng.android.sdk

/** The data a window.open page gets: the callback that hands its web view to the opener's transport. */
class PageTag(val callback: () -> Unit)
