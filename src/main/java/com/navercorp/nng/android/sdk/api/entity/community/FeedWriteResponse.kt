/*
 * Holds a written feed's Long id and is java.io.Serializable.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class FeedWriteResponse(val feedId: Long) : java.io.Serializable
