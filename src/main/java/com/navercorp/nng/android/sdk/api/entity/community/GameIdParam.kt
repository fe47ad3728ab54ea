/*
 * Wraps a game id string as a one-field parameter object.
 */
package com.navercorp.nng.android.sdk.api.entity.community

class GameIdParam(val gameId: String)
