package com.navercorp.nng.android.sdk.api.entity.community

/** One item of a feed being written (board, title, text, photo). */
interface Content
