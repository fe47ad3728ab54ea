package com.navercorp.nng.android.sdk.api.controller


import apicall.ApiCall
import config.ApiMode
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import com.navercorp.nng.android.sdk.api.entity.community.GameIdParam
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import com.navercorp.nng.android.sdk.api.service.nng.NNGProfileService

class ProfileServiceViewModel private constructor() : ApiServiceViewModel() {

    /**
     * Returns null for DEV and ALPHA. putGameId has no such check.
     */
    fun postLoungeUser(): ApiCall<SimpleLounge>?{
        // no request for the first two platform values
        return when(platform) {
            ApiMode.DEV, ApiMode.ALPHA -> null
            else -> {
                (ApiServiceFactory.create(NNGProfileService) as NNGProfileService.ApiService)
                        .postLoungeUser(sdkConfigure.getConfig().loungeId)
            }
        }
    }

    /**
     * A Void response body is always null in Retrofit, so ApiCall never calls onSuccess here.
     * Success shows only as onPostExecute(true). The gameId is sent wrapped in GameIdParam.
     */
    fun putGameId(gameId: String): ApiCall<Void>?{
        platform
        return (ApiServiceFactory.create(NNGProfileService) as NNGProfileService.ApiService)
            .postGameUser(sdkConfigure.getConfig().loungeId, GameIdParam(gameId))
    }

    /**
     * Returns null for DEV and ALPHA, the same as postLoungeUser.
     */
    fun getLoungeUser() : ApiCall<SimpleUser>? {
        // no request for the first two platform values
        return when(platform) {
            ApiMode.DEV, ApiMode.ALPHA -> null
            else -> {
                (ApiServiceFactory.create(NNGProfileService) as NNGProfileService.ApiService)
                    .getLoungeUser(sdkConfigure.getConfig().loungeId)
            }
        }
    }

    companion object {
        /**
         * A new instance is created on every call.
         */
        fun getInstance() = ProfileServiceViewModel()
    }
}
