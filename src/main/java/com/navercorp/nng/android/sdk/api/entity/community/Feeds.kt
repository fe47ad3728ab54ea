package com.navercorp.nng.android.sdk.api.entity.community

import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.entity.paging.Pageable

/** One page of a board's feeds. */
class Feeds(val content: List<SimpleFeed>?, override val paging: Page?) : Pageable
