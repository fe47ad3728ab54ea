/*
 * Wraps a board's read authority, whose type may be null.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class BoardAuthority(val accessAuthorityType: BoardAuthorityType?)
