/*
 * Opens the offer-wall screen, looks up participation history, and reads or spends a user's
 * virtual points. Every public entry goes through getGAID first. On its first successful run,
 * getGAID builds config from the advertising ID and the values in WelmeToConfigManager, then calls
 * a follow-up lambda that makes the request through Retrofit.apiService. Results go back as a
 * toast, an ApiInterface call or a VirtualPointListener call; coroutine requests run on
 * Dispatchers.IO and switch to Main before reporting. Shared state is config, uiConfig and
 * uikitConfig here plus the user and app IDs in WelmeToConfigManager, so a user ID has to be set
 * before any request gets past getGAID.
 */
package kr.welmeto.sdk

import android.app.Activity
import android.content.Intent
import android.util.Log

import java.net.ConnectException
import java.net.SocketTimeoutException

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import kr.welmeto.sdk.core.common.Constants
import kr.welmeto.sdk.core.common.ads.GAID
import kr.welmeto.sdk.core.common.ads.OnGAIDListener
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.util.DeviceUtil
import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.core.common.util.WelmeToConfigManager
import kr.welmeto.sdk.core.common.util.ProcessChecker
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.data.remote.Retrofit
import kr.welmeto.sdk.data.remote.model.campaign.ParticipationItem
import kr.welmeto.sdk.data.remote.model.campaign.ParticipationResponse
import kr.welmeto.sdk.data.remote.model.config.ConfigurationData
import kr.welmeto.sdk.data.remote.model.config.WelmeToConfig
import kr.welmeto.sdk.data.remote.model.config.UiKit
import kr.welmeto.sdk.external.ApiInterface
import kr.welmeto.sdk.external.OfferWallListener
import kr.welmeto.sdk.external.VirtualPointListener
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object WelmeTo {

    private val TAG = WelmeTo::class.java.simpleName
    /**
     * Set only by the two-argument startOfferWall and never cleared here, so a listener given once
     * stays in place for later calls of the other overloads.
     */
    internal var offerWallListener: OfferWallListener? = null
    /**
     * Replaced as a whole by getGAID, except isDebug, which getUiKitConfig writes in place; the
     * private setter leaves callers outside this object read access only.
     */
    var config = WelmeToConfig()
        private set
    /**
     * Holds the server's offer-wall settings after getUiKitConfig applies its floors and
     * multiplies the two timing values by 1000; until then it keeps the default-constructed
     * values.
     */
    var uiConfig = ConfigurationData()
        private set
    var uikitConfig = UiKit()
        private set

    /**
     * Floors applied before the times are multiplied by 1000, so the banner refresh is never below
     * 15000 and auto-scroll never below 5000.
     */
    private const val MIN_BANNER_POLLING = 15L
    private const val MIN_AUTO_SCROLL = 5L

    /**
     * 오퍼월을 시작합니다.
     * UiKit 구성 값을 가져온 후 OfferWall Activity를 호출합니다.
     * @param context Activity
     */
    fun startOfferWall(context: Activity) {
        Log.d(
            TAG + "-" + WelmeToConfigManager.sdkVersion,
            "startOfferWall"
        )

        //현재 프로세스를 저장
        ProcessChecker.saveCurrentPid(context)
        // When checkRequiredLibrary fails, no ID lookup or request is made and the user only sees
        // the popup_library toast.
        if (WelmeToConfigManager.checkRequiredLibrary()) {
            // getUiKitConfig is passed as the follow-up, so it runs only after config holds an ad
            // ID; on the first call that happens inside the GAID callback.
            getGAID(context) {
                getUiKitConfig(context)
            }
        } else {
            context.runOnUiThread {
                context.showToast(context.getString(R.string.popup_library))
            }
        }
    }

    fun startOfferWall(context: Activity, offerWallListener: OfferWallListener) {
        // The listener is stored before delegating so it is already in place by the time the
        // offer-wall screen opens.
        this.offerWallListener = offerWallListener
        startOfferWall(context)
    }

    @Deprecated("이 함수는 더 이상 사용되지 않습니다. startOfferWall(context: Activity) 함수를 사용하세요.", ReplaceWith("startOfferWall(context: Activity)"), DeprecationLevel.WARNING)
    fun startOfferWall(context: Activity, uid: String?) {
        Log.d(
            TAG + "-" + WelmeToConfigManager.sdkVersion,
            "startOfferWall"
        )

        // Written before getGAID reads it; passing null here makes getGAID stop with the
        // no_user_id toast.
        WelmeToConfigManager.userId = uid

        //현재 프로세스를 저장
        ProcessChecker.saveCurrentPid(context)
        if (WelmeToConfigManager.checkRequiredLibrary()) {
            getGAID(context) {
                getUiKitConfig(context)
            }
        } else {
            context.runOnUiThread {
                context.showToast(context.getString(R.string.popup_library))
            }
        }
    }

    /**
     * Turns on SDK logging at DEBUG level; getGAID and getUiKitConfig can also switch it on for
     * test devices or debug-mode servers.
     */
    fun enableLogTrace() {
        LogUtil.logEnable = true
        LogUtil.logLevel = LogUtil.DEBUG // Set log level
    }

    /**
     * 구글 광고 ID(GAID)를 구한 후, config를 셋팅합니다.
     */
    private fun getGAID(
        context: Activity,
        virtualPointListener: VirtualPointListener? = null,
        onAdIdReady: () -> Unit
    ) {
        //회원 ID가 없으면 안내 메시지를 표시합니다
        if (WelmeToConfigManager.userId != null) {
            //고객 구글 광고 ID
            if (!config.isInitialized) {
                // Set only on the first, uninitialized pass, so the base URL is fixed before any
                // request goes out and is not re-read on later calls.
                Retrofit.baseUrl = WelmeToConfigManager.getBaseUrl(context)
                // The ad ID is looked up only once per process, because isInitialized is true after
                // this callback. Later calls keep the config but take the user ID and app ID set then.
                GAID(context).getAdvertisingId(object : OnGAIDListener {
                    override fun onCompleted(id: String?, isDoNotTracking: Boolean) {
                        // Built once from device, app and user details; a null ad ID becomes
                        // Constants.DEFAULT_GAID, which getUiKitConfig then refuses, while the
                        // participation and point requests go ahead with it.
                        config = WelmeToConfig(
                            appId = WelmeToConfigManager.getAppId(context),
                            gaid = id ?: Constants.DEFAULT_GAID,
                            uid = WelmeToConfigManager.userId.toString(),
                            deviceType = Constants.MOBILE,
                            osType = Constants.ANDROID,
                            bundle = WelmeToConfigManager.getPackageName(context),
                            appVersion = WelmeToConfigManager.getAppVersionName(context) ?: "",
                            sdkVersion = WelmeToConfigManager.sdkVersion,
                            osVersion = WelmeToConfigManager.osVersion,
                            make = WelmeToConfigManager.manufacturer,
                            deviceModelName = WelmeToConfigManager.deviceModelName,
                            language = WelmeToConfigManager.getLanguage(context),
                            countryCode = WelmeToConfigManager.getCountryCode(context),
                            carrier = WelmeToConfigManager.getMobileCarrier(context),
                            connectionType = WelmeToConfigManager.getNetworkConnectionType(context)
                                .toString(),
                            userAgent = WelmeToConfigManager.userAgent,
                            isRooted = if (DeviceUtil.isRootingDevice()) Constants.TRUE else Constants.FALSE,
                            isEmulator = if (DeviceUtil.isEmulator()) Constants.TRUE else Constants.FALSE,
                            hasSIM = if (WelmeToConfigManager.hasSIM(context)) Constants.TRUE else Constants.FALSE,
                            isInitialized = true
                        )

                        // Test devices recognised by their ad ID get DEBUG logging without the
                        // host app calling enableLogTrace.
                        if (DeviceUtil.isTestDevice(config.gaid)) {
                            LogUtil.logEnable = true
                            LogUtil.logLevel = LogUtil.DEBUG // Set log level
                        }

                        Log.d(
                            "$TAG-${WelmeToConfigManager.sdkVersion}",
                            config.toString()
                        )
                        // Reached only on success; onFailed never calls it, so on a failed lookup
                        // the follow-up request is not made.
                        onAdIdReady()
                    }

                    // config stays uninitialized after a failure, so the next call to any entry
                    // point tries the ad ID lookup again.
                    override fun onFailed() {
                        context.runOnUiThread {
                            // Point requests pass their listener so the failure reaches the
                            // caller; offer-wall and participation calls pass none and get a
                            // toast.
                            if (virtualPointListener != null)
                                virtualPointListener.onFailure(context.getString(R.string.no_gaid))
                            else
                                context.showToast(context.getString(R.string.no_gaid))
                        }
                    }
                })
            } else {
                config = config.copy(
                    appId = WelmeToConfigManager.getAppId(context),
                    uid = WelmeToConfigManager.userId.toString()
                )
                // On this path the follow-up runs right away on the calling thread, with no
                // asynchronous lookup in between.
                onAdIdReady()
            }
        } else {
            context.showToast(context.getString(R.string.no_user_id))
        }
    }

    /**
     * UiKit 구성 값을 가져옵니다.
     * @param context Activity
     */
    private fun getUiKitConfig(context: Activity) {

        //고객 구글 광고 ID
        if (config.gaid == Constants.DEFAULT_GAID) {
            // The default ID means no real ad ID was found, so the offer-wall screen is not
            // opened.
            context.runOnUiThread { context.showToast(context.getString(R.string.no_gaid)) }
            return
        } else {
            // A new scope is created for each call and is not kept, so the request cannot be
            // cancelled from here.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = Retrofit.apiService.getOfferWallConfiguration()
                    val resultCode = response.result
                    val resultMsg = response.message

                    // A non-success result shows the server's own message and returns before any
                    // settings are stored or the screen is opened.
                    if (resultCode != Constants.SUCCESS_CODE) {
                        withContext(Dispatchers.Main) {
                            context.runOnUiThread { context.showToast(resultMsg) }
                        }
                        return@launch
                    }

                    val setting = response.data

                    // The debug flag comes from the server's response; when it matches DEBUG_MODE,
                    // logging goes up to VERBOSE, lower than the DEBUG level set elsewhere.
                    config.isDebug = response.data.isDebug == Constants.DEBUG_MODE
                    if (config.isDebug) {
                        LogUtil.logEnable = true
                        LogUtil.logLevel = LogUtil.VERBOSE // Set log level
                    }

                    // Example: boardActiveRate 30, boardAutoScroll 3 and boardRefresh 20 become
                    // 50, max(3000, 5000) = 5000, and max(20000, 15000) = 20000.
                    uiConfig = setting.copy(
                        boardActiveRate = max(setting.boardActiveRate, 50L),
                        boardAutoScroll = max(setting.boardAutoScroll * 1000, MIN_AUTO_SCROLL * 1000),
                        boardRefresh = max(setting.boardRefresh * 1000, MIN_BANNER_POLLING * 1000)
                    )

                    // Taken from the adjusted uiConfig, so both fields reflect the same response.
                    uikitConfig = uiConfig.uiKit

                    // The activity is started on the main thread only after uiConfig and
                    // uikitConfig are stored, so the new screen can read them.
                    withContext(Dispatchers.Main) {
                        val intent = Intent(context, OfferWallActivity::class.java)

                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Any exception, including a failed network call or a parse error, ends as a
                    // toast of its message and the screen is not opened.
                    withContext(Dispatchers.Main) {
                        context.runOnUiThread { context.showToast(e.message.toString()) }
                    }
                }
            }
        }
    }

    fun setAppId(appId: String?) {
        // Stored in WelmeToConfigManager; getGAID reads the app ID again through getAppId on every
        // call, so config picks up the change on the next request.
        WelmeToConfigManager.appId = appId
    }

    /**
     * 파트너사 회원 ID를 전달합니다.
     * @param userId 회원 ID
     */
    fun setUserId(userId: String?) {
        // getGAID copies this ID into config on every call, so switching users takes effect from
        // the next request without repeating the ad ID lookup.
        WelmeToConfigManager.userId = userId
    }

    /** 회원의 지급된 앱내 캐시 정보 및 상태 조회 **/
    @Deprecated("이 함수는 더 이상 사용되지 않습니다. getParticipation(context: Activity, apiInterface: ApiInterface) 함수를 사용하세요.", ReplaceWith("getParticipation(context: Activity, apiInterface: ApiInterface)"), DeprecationLevel.WARNING)
    fun getParticipation(context: Activity, userId: String, apiInterface: ApiInterface) {
        // Writes the user ID before getGAID checks it, so this overload works without a separate
        // setUserId call.
        WelmeToConfigManager.userId = userId
        getGAID(context) {
            requestGetParticipation(apiInterface)
        }
    }

    /** 회원의 지급된 앱내 캐시 정보 및 상태 조회 **/
    fun getParticipation(context: Activity, apiInterface: ApiInterface) {
        getGAID(context) {
            requestGetParticipation(apiInterface)
        }
    }

    /** 회원의 지급된 앱내 캐시 정보 및 상태 조회 **/
    private fun requestGetParticipation(
        apiInterface: ApiInterface
    ) {
        // Queued asynchronously through Retrofit's Call API, unlike the suspend requests elsewhere
        // in this object, and reported through the callback below.
        Retrofit.apiService.getParticipation().enqueue(object :
            Callback<ParticipationResponse> {
            override fun onResponse(
                call: Call<ParticipationResponse>,
                response: Response<ParticipationResponse>
            ) {
                // A missing body (an HTTP error status) passes the HTTP code and message through.
                val response = response.body() ?: return apiInterface.onResponse(response.code(), response.message())
                // On success the item list is turned into a JSON array string with
                // kotlinx.serialization; two items, for example, are sent as one string of the
                // form [{...},{...}] with SUCCESS_CODE.
                if (response.result == Constants.SUCCESS_CODE) {
                    val json = Json.encodeToString(
                        ListSerializer(ParticipationItem.serializer()),
                        response.data
                    )
                    apiInterface.onResponse(Constants.SUCCESS_CODE, json)
                } else {
                    // Any other result passes the server's own code and message to the caller
                    // unchanged.
                    apiInterface.onResponse(response.result, response.message)
                }
            }
            override fun onFailure(
                call: Call<ParticipationResponse>, throwable: Throwable
            ) {
                // Network or conversion failures carry no server code, so FAIL_CODE and the
                // throwable's message are sent instead.
                apiInterface.onResponse(Constants.FAIL_CODE, throwable.message.toString())
            }
        })
    }

    /** 가상재화 서비스 **/
    /* 가상재화 잔액조회 */
    fun getVirtualPoint(
        context: Activity, virtualPointListener: VirtualPointListener
    ) {
        // The privacy agreement is checked before any ID lookup or network call, and the refusal
        // is reported on the UI thread.
        val preference = WelmeToSharedPreference(context)
        if (!preference.isPrivacyAgreed()) {
            context.runOnUiThread {
                virtualPointListener.onFailure(
                    context.getString(R.string.disagreement_privacy)
                )
            }
            return
        }
        // Checked here, not only in getGAID, so the caller gets onFailure instead of the toast
        // getGAID would show.
        if (WelmeToConfigManager.userId == null) {
            virtualPointListener.onFailure(
                context.getString(R.string.no_user_id)
            )
            return
        }

        // Passing the listener sends an ad ID lookup failure to onFailure and not to a toast.
        getGAID(context, virtualPointListener){
            requestGetVirtualPoint(context, virtualPointListener)
        }
    }

    /* 가상재화 잔액조회 */
    private fun requestGetVirtualPoint(
        context: Activity, virtualPointListener: VirtualPointListener
    ) {
        //네트워크 연결 체크
        if (WelmeToConfigManager.getNetworkConnectionType(context) == WelmeToConfigManager.NetworkConnectionType.NO_NETWORK.code) {
            // With no network the failure is reported at once on the calling thread and no
            // coroutine is started.
            val errorMessage = context.getString(R.string.internet_connect_error)
            virtualPointListener.onFailure(errorMessage)
            return
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = Retrofit.apiService.getVirtualPoint()
                    // Server error codes are turned into local messages by getErrorMessage and not
                    // shown as the server's own text.
                    if (response.result != Constants.SUCCESS_CODE) {
                        Log.d(TAG, response.message)
                        val errorMsg = getErrorMessage(context, response.result)
                        withContext(Dispatchers.Main) {
                            virtualPointListener.onFailure(errorMsg)
                        }
                        return@launch
                    }
                    response.data?.let { data ->
                        withContext(Dispatchers.Main) {
                            Log.d(TAG, "현재 잔액 : ${data.point}${data.pointName}")
                            virtualPointListener.onSuccess(data.pointName, data.point)
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.message.toString())
                    // The exception type picks the message, so the caller sees a timeout, a
                    // connect error or a general communication error.
                    val errorMsg = getExceptionMessage(context, e)
                    withContext(Dispatchers.Main) {
                        context.runOnUiThread {
                            virtualPointListener.onFailure(errorMsg)
                        }
                    }
                }
            }
        }
    }

    /* 가상재화 사용 */
    fun spendVirtualPoint(
        context: Activity, amount: Long, virtualPointListener: VirtualPointListener
    ) {
        // Only the user ID is checked before the spend; the request then goes through getGAID like
        // the balance lookup.
        if (WelmeToConfigManager.userId == null) {
            virtualPointListener.onFailure(
                context.getString(R.string.no_user_id)
            )
            return
        }

        getGAID(context, virtualPointListener){
            requestSpendVirtualPoint(context, amount, virtualPointListener)
        }
    }

    /* 가상재화 사용 */
    private fun requestSpendVirtualPoint(
        context: Activity, amount: Long, virtualPointListener: VirtualPointListener
    ) {
        //네트워크 연결 체크
        if (WelmeToConfigManager.getNetworkConnectionType(context) ==
            WelmeToConfigManager.NetworkConnectionType.NO_NETWORK.code) {
            val errorMessage = context.getString(R.string.internet_connect_error)
            virtualPointListener.onFailure(errorMessage)
            return
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The amount is sent as given; the response carries the remaining balance,
                    // which is passed to onSuccess.
                    val response = Retrofit.apiService.spendVirtualPoint(
                        amount
                    )
                    if (response.result != Constants.SUCCESS_CODE) {
                        Log.d(TAG, response.message)
                        val errorMsg = getErrorMessage(context, response.result)
                        withContext(Dispatchers.Main) {
                            virtualPointListener.onFailure(errorMsg)
                        }
                        return@launch
                    }
                    response.data?.let { data ->
                        withContext(Dispatchers.Main) {
                            Log.d(TAG, "-${amount}${data.pointName} 사용, 남은 잔액 : ${data.point}")
                            virtualPointListener.onSuccess(data.pointName, data.point)
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.message.toString())
                    val errorMsg = getExceptionMessage(context, e)
                    withContext(Dispatchers.Main) {
                        context.runOnUiThread { virtualPointListener.onFailure(errorMsg) }
                    }
                }
            }
        }
    }

    /**
     * 에러메시지 설정
     * @param context Activity
     * @param code 응답 코드값
     */
    private fun getErrorMessage(context: Activity, code: Int): String {
        // Example: a code that matches neither constant, such as 500, gives the
        // server_process_error text followed by " (500)".
        return when (code) {
            Constants.INVALID_PARAMETER -> context.getString(R.string.invalid_parameter)
            Constants.INSUFFICIENT_BALANCE -> context.getString(R.string.insufficient_balance)
            else -> context.getString(R.string.server_process_error) + " (${code})"
        }
    }

    /**
     * 에러메시지 설정
     * @param context Activity
     * @param e Exception
     */
    private fun getExceptionMessage(context: Activity, e: Exception) : String {
        // Chooses a message by exception type; SocketTimeoutException and ConnectException each
        // get their own text and every other exception gets server_communication_error.
        return when (e) {
            is SocketTimeoutException -> context.getString(R.string.timeout_error)
            is ConnectException -> context.getString(R.string.server_connect_error)
            else -> context.getString(R.string.server_communication_error)
        }
    }
}
