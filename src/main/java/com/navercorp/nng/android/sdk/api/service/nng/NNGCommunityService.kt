/*
 * Declares the lounge community endpoints on NNG_API over HTTPS: listing feeds, listing boards,
 * posting a feed, and looking up feed ids and board authority. Reads come in pairs whose paths
 * differ only in the second segment, "nng_main_sdk" versus "nng_naver_sdk". The methods named
 * WithLogin and the feed write use the "nng_naver_sdk" form.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import apicall.ApiCall
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.FeedId
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import network.Scheme
import definition.ServiceDefinition
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

object NNGCommunityService : ServiceDefinition {
    override val apiClass: Class<ApiService> = ApiService::class.java
    override val domain: Host = Host.NNG_API
    override val scheme: Scheme = Scheme.HTTPS

    interface ApiService {
        /**
         * If a Kotlin caller omits orderType, it is sent as "NEW". Each entry of the page map is
         * added as an extra query parameter beside boardId and orderType.
         */
        @GET("/nng_main_sdk/nng_main_sdk/sdk/v1/lounges/{loungeId}/feeds")
        fun getArticles(
            @Path("loungeId") loungeId: String,
            @Query("boardId") boardId: Int,
            @Query("orderType") orderType: String = "NEW",
            @QueryMap page: Map<String, String>?
        ): ApiCall<Feeds>

        /**
         * Takes the same parameters and defaults as getArticles and differs only in the
         * "nng_naver_sdk" segment.
         */
        @GET("/nng_main_sdk/nng_naver_sdk/sdk/v1/lounges/{loungeId}/feeds")
        fun getArticlesWithLogin(
            @Path("loungeId") loungeId: String,
            @Query("boardId") boardId: Int,
            @Query("orderType") orderType: String = "NEW",
            @QueryMap page: Map<String, String>?
        ): ApiCall<Feeds>

        @GET("/nng_main_sdk/nng_main_sdk/sdk/v1/lounges/{loungeId}/boards")
        fun getWritableCategory(
            @Path("loungeId") loungeId: String,
        ): ApiCall<Boards>

        @GET("/nng_main_sdk/nng_naver_sdk/sdk/v1/lounges/{loungeId}/boards")
        fun getWritableCategoryWithLogin(
            @Path("loungeId") loungeId: String,
        ): ApiCall<Boards>

        /**
         * Writing has only the "nng_naver_sdk" form. The request body is the serialized
         * FeedSimpleWriteParam.
         */
        @POST("/nng_main_sdk/nng_naver_sdk/sdk/v1/lounges/{loungeId}/feeds")
        fun writeFeed(
            @Path("loungeId") loungeId: String,
            @Body feed: FeedSimpleWriteParam,
        ): ApiCall<FeedWriteResponse>

        /**
         * Uses the "nng_main/v1/community" path rather than "sdk/v1/lounges". It maps a temporary
         * feed id to a FeedId.
         */
        @GET("/nng_main_sdk/nng_main_sdk/nng_main/v1/community/lounge/{loungeId}/tempFeed/{tempFeedId}/feedId")
        fun getFeedId(
            @Path("loungeId") loungeId: String,
            @Path("tempFeedId") tempFeedId: Long,
        ): ApiCall<FeedId>

        /**
         * Keyed by both lounge and feed id and returns a BoardAuthority.
         */
        @GET("/nng_main_sdk/nng_main_sdk/sdk/v1/lounges/{loungeId}/feeds/{feedId}/board-authority")
        fun getBoardAuthority(
            @Path("loungeId") loungeId: String,
            @Path("feedId") feedId: Long,
        ): ApiCall<BoardAuthority>
    }
}
