/*
 * Builds ApiCall and WebViewCall objects for the lounge community without running them; callers
 * enqueue the result. Each method gets a service from ApiServiceFactory and casts it to the
 * matching ApiService. It then passes the loungeId from sdkConfigure.getConfig() as the first
 * argument. Where both a logged-in and an anonymous endpoint exist, LoginApi.isLoggedIn picks
 * which one is called.
 */
package com.navercorp.nng.android.sdk.api.controller

import android.app.Activity
import android.content.Context


import com.navercorp.nng.android.core.api.entity.WebViewCall
import apicall.ApiCall
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import com.navercorp.nng.android.sdk.api.entity.community.BoardAuthority
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.FeedId
import com.navercorp.nng.android.sdk.api.entity.community.FeedSimpleWriteParam
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityService
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService
import com.navercorp.nng.android.sdk.ActivityHolder
import login.LoginApi

/**
 * The constructor is private, and getInstance hands out a new instance on each call rather than a
 * shared one.
 */
class ArticleServiceViewModel private constructor() : ApiServiceViewModel() {

    /**
     * Returns null when ActivityHolder.activity is null, because the login check needs that
     * activity. Otherwise it passes page.next as the page argument to the chosen endpoint.
     */
    fun getArticles(boardId : Int, page : Page) : ApiCall<Feeds>? {
        platform
        val service = ApiServiceFactory.create(NNGCommunityService) as NNGCommunityService.ApiService
        val settings = sdkConfigure.getConfig()
        val activity = ActivityHolder.activity ?: return null
        return if (LoginApi.isLoggedIn(activity))
            service.getArticlesWithLogin(settings.loungeId,
                                boardId,
                                page = page.next)
        else
            service.getArticles(settings.loungeId,
                                boardId,
                                page = page.next)
    }

    /**
     * Checks login against the given Context instead of ActivityHolder, so unlike getArticles it
     * does not depend on a current activity.
     */
    fun boards(parentActivity: Context) : ApiCall<Boards>? {
        platform
        val service = ApiServiceFactory.create(NNGCommunityService) as NNGCommunityService.ApiService
        return LoginApi.isLoggedIn(parentActivity).let { isLogin ->
            if (isLogin)
                service.getWritableCategoryWithLogin(sdkConfigure.getConfig().loungeId)
            else
                service.getWritableCategory(sdkConfigure.getConfig().loungeId)
        }
    }

    /**
     * Posts the feed to the lounge from config with no login check here; the chosen endpoint alone
     * decides the outcome.
     */
    fun createFeedCall(feed: FeedSimpleWriteParam) : ApiCall<FeedWriteResponse>? {
        platform
        return (ApiServiceFactory.create(NNGCommunityService) as NNGCommunityService.ApiService)
                .writeFeed(sdkConfigure.getConfig().loungeId, feed)
    }

    fun requestTempFeed(tempFeedId : Long) : ApiCall<FeedId>? {
        return (ApiServiceFactory.create(NNGCommunityService) as NNGCommunityService.ApiService)
                .getFeedId(sdkConfigure.getConfig().loungeId, tempFeedId)
    }

    fun requestAuthority(feedId : Long) : ApiCall<BoardAuthority> {
        platform
        return (ApiServiceFactory.create(NNGCommunityService) as NNGCommunityService.ApiService)
                .getBoardAuthority(sdkConfigure.getConfig().loungeId, feedId)
    }

    /**
     * Uses the web service rather than the REST service and returns a WebViewCall for the article
     * in the configured lounge.
     */
    fun getFeedLink(activity : Activity, articleId: Long) : WebViewCall {
        platform
        return (ApiServiceFactory.create(NNGCommunityWebService) as NNGCommunityWebService.ApiService)
                .getOauthUrl(sdkConfigure.getConfig().loungeId, articleId)
    }

    companion object {
        fun getInstance() = ArticleServiceViewModel()
    }
}
