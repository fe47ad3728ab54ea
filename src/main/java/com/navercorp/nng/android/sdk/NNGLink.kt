/*
 * Public entry point of the SDK, whose static methods a host app calls to set up, open screens and
 * pass data. initModule sets up SdkContext, API mode, logging, screen and country data, the
 * lifecycle tracker and tracking. Each start call first goes through LoginApi.checkLogin, then
 * stores the caller in ActivityHolder.activity for later callbacks to read. State is shared
 * through ActivityHolder, SdkState and ScreenshotDetector's static observer and dialog.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Pair
import androidx.annotation.Keep
import config.ApiModeHolder
import core.SdkContext
import core.SdkState
import apicall.EmptyApiCallback
import app.device.CountryUtility
import app.device.ScreenInitializer
import logging.LogConfig
import logging.LogInitializer
import login.LoginApi
import app.navigation.LifeCycleTracker
import app.jackpot.ProviderRegistry
import com.navercorp.nng.android.sdk.api.controller.BannerServiceViewModel
import com.navercorp.nng.android.sdk.api.controller.ProfileServiceViewModel
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import screenshot.MediaStoreObserver
import screenshot.ScreenshotDetector
import screenshot.ShowScreenshotDialogAction
import tracking.TrackingEvent
import tracking.TrackingInitializer
import tracking.TrackingLogger
import java.io.IOException
import kotlin.jvm.internal.Ref
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

@Keep
object NNGLink {
    private val logger = LogConfig("NNGLink")

    @JvmStatic
    fun finishSdk() {
        // This only posts a dialog dismissal to the main thread; the log text says unloadSdk, but
        // nothing else is torn down here.
        runOnMainThread(DismissDialogAction(false))
        logger.debug("call unloadSdk")
    }

    @JvmStatic
    fun logout(context: Activity) {
        // Stored first, so code that reads ActivityHolder.activity during or after logout sees
        // this activity.
        ActivityHolder.activity = context
        LoginApi.logout(context)
    }

    @JvmStatic
    fun setSdkLoadListener(listener: NNGCallbackListener) {
        ActivityHolder.sdkLoadListener = listener
    }

    /**
     * Built by the first initLifecycleTracker call and reused by every later one.
     */
    private var lifeCycleTracker: LifeCycleTracker? = null

    @JvmStatic
    fun initLifecycleTracker(activity: Activity) {
        // Later calls with another activity keep the tracker built with the first activity.
        if(lifeCycleTracker == null){
            lifeCycleTracker = object : LifeCycleTracker(activity) {
                // Going to the background unregisters and clears the static observer, so
                // onForeground can register a fresh one. Both the screenshot dialog and the SDK
                // dialog are hidden, not dismissed.
                override fun onBackground(activity: Activity?) {
                    activity?.run {
                        val screenShotDetector = ScreenshotDetector(this)

                        // stop the screenshot detector
                        val detectorLogger = ScreenshotDetector.logger
                        detectorLogger.debug("screenshot detector stop")
                        ScreenshotDetector.observer?.let { observer ->
                            detectorLogger.debug("screenshot detector unregister")
                            screenShotDetector.context.contentResolver.unregisterContentObserver(observer)
                        }
                        ScreenshotDetector.observer = null

                        ScreenshotDetector(this)
                        ScreenshotDetector.dialog?.hide()
                    }

                    ActivityHolder.dialog?.hide()
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                // Coming back registers an observer only if none is kept. It then schedules the
                // screenshot dialog and, when an SDK dialog is held, re-shows it after a delay.
                override fun onForeground(activity: Activity?) {
                    activity?.run {
                        val screenShotDetector = ScreenshotDetector(this)

                        // start the screenshot detector
                        val detectorLogger = ScreenshotDetector.logger
                        detectorLogger.debug("screenshot detector start")
                        if (ScreenshotDetector.observer == null) {
                            detectorLogger.debug("screenshot detector register")
                            val contentResolver = screenShotDetector.context.contentResolver
                            val handler = Handler(Looper.getMainLooper())
                            val observer = MediaStoreObserver(screenShotDetector, handler)
                            // Watches the external images collection including descendants, with
                            // change callbacks delivered on the main looper.
                            contentResolver.registerContentObserver(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                true,
                                observer
                            )
                            ScreenshotDetector.observer = observer
                        }

                        ScreenshotDetector(this)
                        runDelayed(ShowScreenshotDialogAction)
                    }

                    ActivityHolder.dialog?.run {
                        runDelayed(ShowDialogAction)
                    }
                }
            }
        }


        // The tracker object is reused, so unregistering first keeps repeated calls from
        // registering it twice.
        activity.application.unregisterActivityLifecycleCallbacks(lifeCycleTracker)
        activity.application.registerActivityLifecycleCallbacks(lifeCycleTracker)

        // Does the same registration as onForeground right away, under the same null check, so two
        // calls still leave one observer.
        val screenShotDetector = ScreenshotDetector(activity)
        val detectorLogger = ScreenshotDetector.logger
        detectorLogger.debug("screenshot detector start")
        if (ScreenshotDetector.observer == null) {
            detectorLogger.debug("screenshot detector register")
            val contentResolver = screenShotDetector.context.contentResolver
            val handler = Handler(Looper.getMainLooper())
            val observer = MediaStoreObserver(screenShotDetector, handler)
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            ScreenshotDetector.observer = observer
        }
    }

    @JvmStatic
    fun writeFeed(context: Activity) {
        // Unlike the long form, this neither sets ActivityHolder.activity nor posts to the main
        // thread.
        showRestrictCheck(context)
    }

    @JvmStatic
    fun writeFeed(context: Activity, boardId: Int, title: String?, content: String?, imageUri: String?) {
        ActivityHolder.activity = context
        // A null title or content becomes an empty string and a null imageUri becomes
        // Uri.parse(""), so RestrictCheckAction always gets non-null values.
        runOnMainThread(RestrictCheckAction(context, boardId, title ?: "", content ?: "", Uri.parse(imageUri ?: "")))
    }

    @JvmStatic
    fun putGameId(activity: Activity, gameId: String) {
        // When signed in, the id goes out now; success is ignored and errors show a toast. If
        // putGameId returns null, nothing is sent and the id is not kept either.
        if (LoginApi.isLoggedIn(activity)) {
            val apiCall = ProfileServiceViewModel.Companion.getInstance().putGameId(gameId)
            apiCall?.enqueueWithHandler(object : EmptyApiCallback<Void>() {}, ErrorToastCallback())
            return
        }
        SdkState.gameId = gameId
    }

    /** The sign-in listener: once a sign-in succeeds, a game id kept while signed out goes out and is cleared. */
    internal fun putKeptGameId(signedIn: Boolean) {
        // Returns early if no id is kept or no activity is held. After a failed sign-in, the id
        // stays kept for a later attempt.
        val gameId = SdkState.gameId ?: return
        val activity = ActivityHolder.activity ?: return
        if (signedIn) {
            // Cleared before resending, so if putGameId finds the user signed out, it stores the
            // id again instead of dropping it.
            SdkState.gameId = null
            putGameId(activity, gameId)
        }
    }

    @JvmStatic
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun initModule(
        context: Activity,
        platformId: String,
        clientId: String,
        clientSecret: String,
    ) {
        // Set up first, since this method posts to the main thread further down.
        initUiHandler()
        val applicationContext: Context = context.applicationContext
        // Ids and the secret are trimmed, so stray whitespace from the host app never reaches
        // SdkContext.
        SdkContext.initialize(
            applicationContext,
            clientId.trim(),
            clientSecret.trim(),
            platformId.trim(),
        )

        // Initialization always starts in REAL mode; a later NNGConfigWrapper.configuration call
        // can switch it.
        NNGConfigWrapper.configuration("real")
        LogInitializer.initialize()
        ScreenInitializer.init(applicationContext)
        CountryUtility.loadCountryCodes(applicationContext)

        initLifecycleTracker(context)

        // Tracking is registered before the init event is logged, and the event carries the lounge
        // id from the config that SdkContext was just given.
        ProviderRegistry.register(TrackingInitializer(applicationContext))
        TrackingLogger.log(
            TrackingEvent.INIT_TRACKING,
            Pair("lounge_id", SdkContext.getInstance().getConfig().loungeId))


        runOnMainThread {}
        logger.debug("initialized success : ApiMode(${ApiModeHolder.currentApiMode()}))")
    }

    @JvmStatic
    fun startHome(context: Activity) {
        // The block runs only when checkLogin calls it back, while the debug log below is written
        // immediately.
        LoginApi.checkLogin(context) {
            ActivityHolder.activity = context
            runOnMainThread(ShowLoginDialogAction(context, false))
        }
        logger.debug("call starthome")
    }

    @JvmStatic
    fun startSorry(context: Activity) {
        LoginApi.checkLogin(context) {
            ActivityHolder.activity = context
            val openBannerUrlAction = OpenBannerUrlAction(context)
            val successCallback = BannerResponseCallback(openBannerUrlAction)
            // BannerResponseCallback hands a NOTICE_SINGLE banner's feed link to
            // OpenBannerUrlAction; without such a banner, nothing opens.
            BannerServiceViewModel.Companion.getInstance().requestBanners().enqueueWithHandler(successCallback, ErrorToastCallback())
        }
        logger.debug("call startSorry")
    }

    @JvmStatic
    fun startBoard(context: Activity, boardId: Int) {
        LoginApi.checkLogin(context) {
            ActivityHolder.activity = context
            runOnMainThread(ShowPopupAction(context, boardId))
        }
        logger.debug("call startBoard")
    }

    @JvmStatic
    fun startFeed(context: Activity, feedId: Long, isTempFeedId: Boolean) {
        LoginApi.checkLogin(context) {
            ActivityHolder.activity = context
            val viewModelRef = Ref.ObjectRef<ArticleServiceViewModel>()
            viewModelRef.element = ArticleServiceViewModel.Companion.getInstance()
            // AuthorityRequestAction gets WebViewCallAction as its follow-up step, and both share
            // the same view-model holder.
            val afterAction = { id: Long -> AuthorityRequestAction(viewModelRef, id, context, WebViewCallAction(viewModelRef, context, id, false))() }
            // A temporary id is first resolved through requestTempFeed, and FeedIdCallback then
            // runs afterAction with the feed's id. If that returns null, nothing opens.
            if (isTempFeedId) {
                viewModelRef.element.requestTempFeed(feedId)?.enqueueWithHandler(
                    FeedIdCallback(afterAction),
                    ErrorToastCallback()
                )
                return@checkLogin
            }
            // A real feed id skips the lookup and opens at once.
            afterAction(feedId)
        }
        logger.debug("call startFeed")
    }

    @JvmStatic
    fun getCountryCode(context: Activity): String? {
        // Before initialization the country codes are loaded here, so this also works without
        // initModule.
        if (!checkInitialized()) {
            CountryUtility.loadCountryCodes(context)
        }
        // A null country code is returned as an empty string, so callers get "" rather than null.
        return if (CountryUtility.getCountryCode(context) == null) "" else CountryUtility.getCountryCode(
            context
        )
    }

    @JvmStatic
    fun checkInitialized(): Boolean {
        return SdkState.initialized
    }

    @JvmStatic
    fun getSdkVersionName(): String {
        return "1.3.6"
    }

    @JvmStatic
    fun enableScreenShotDetector(enable: Boolean) {
        // Only sets the static flag; any registered observer stays registered.
        ScreenshotDetector.enabled = enable
    }
}
