/*
 * Wraps a feed's numeric id as a Long.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class FeedId(val feedId: Long)
