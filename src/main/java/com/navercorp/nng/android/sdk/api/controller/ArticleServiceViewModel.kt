package com.navercorp.nng.android.sdk.api.controller

import android.app.Activity
import android.content.Context

import c.b_2 as ApiServiceFactory

import com.navercorp.navergamesdk.nidadapter.NaverLoginAdapter
import com.navercorp.nng.android.core.api.entity.WebViewCall
import com.navercorp.nng.android.sdk.api.ApiCall
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.FeedId
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityService
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService
import com.navercorp.nng.android.sdk.w0 as CurrentActivityHolder

/**
 * Each method only builds the call. Nothing is sent until the returned ApiCall is enqueued.
 */
class ArticleServiceViewModel private constructor() : ApiServiceViewModel() {

    fun getArticles(boardId : Int, page : Page) : ApiCall<Feeds>? {
        platform
        ApiServiceFactory.a.a()
        val service = ApiServiceFactory.a(NNGCommunityService) as NNGCommunityService.ApiService
        val settings = sdkConfigure.a()
        // Returns null when no current activity is held, because the login check needs one.
        val activity = CurrentActivityHolder.d ?: return null
        // Logged-in users get the WithLogin endpoint. Both paths pass page.next as the paging
        // value.
        return if (NaverLoginAdapter.isLogin(activity))
            service.getArticlesWithLogin(settings.a,
                                boardId,
                                next = page.next)
        else
            service.getArticles(settings.a,
                                boardId,
                                next = page.next)
    }

    fun getBoards(context: Context) : ApiCall<Boards>? {
        platform
        ApiServiceFactory.a.a()
        val service = ApiServiceFactory.a(NNGCommunityService) as NNGCommunityService.ApiService
        // Here the login state comes from the given Context, not from the held activity.
        return NaverLoginAdapter.isLogin(context).let { isLogin ->
            if (isLogin)
                service.getWritableCategoryWithLogin(sdkConfigure.a().a)
            else
                service.getWritableCategory(sdkConfigure.a().a)
        }
    }

    fun postArticle(feed: FeedSimpleWriteParam) : ApiCall<FeedWriteResponse>? {
        platform
        ApiServiceFactory.a.a()
        return (ApiServiceFactory.a(NNGCommunityService) as NNGCommunityService.ApiService)
                .writeFeed(sdkConfigure.a().a, feed)
    }

    fun getFeedId(tempFeedId : Long) : ApiCall<FeedId>? {
        ApiServiceFactory.a.a()
        return (ApiServiceFactory.a(NNGCommunityService) as NNGCommunityService.ApiService)
                .getFeedId(sdkConfigure.a().a, tempFeedId)
    }

    fun getBoardAuthority(feedId : Long) : ApiCall<BoardAuthority> {
        platform
        ApiServiceFactory.a.a()
        return (ApiServiceFactory.a(NNGCommunityService) as NNGCommunityService.ApiService)
                .getBoardAuthority(sdkConfigure.a().a, feedId)
    }

    /**
     * Returns a WebViewCall from the web service, not an ApiCall, so it does not go through
     * ApiCall's status handling.
     */
    fun getAritlcleInfo(activity : Activity, articleId: Long) : WebViewCall {
        platform
        ApiServiceFactory.a.a()
        return (ApiServiceFactory.a(NNGCommunityWebService) as NNGCommunityWebService.ApiService)
                .getOauthUrl(sdkConfigure.a().a, articleId)
    }

    companion object {
        /**
         * A new instance is created on every call. No instance is shared.
         */
        fun getInstance() = ArticleServiceViewModel()
    }
}
