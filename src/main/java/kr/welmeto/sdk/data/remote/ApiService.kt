package kr.welmeto.sdk.data.remote

import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.data.remote.model.campaign.Campaign
import kr.welmeto.sdk.data.remote.model.campaign.ParticipationResponse
import kr.welmeto.sdk.data.remote.model.campaign.StartJoinResponse
import kr.welmeto.sdk.data.remote.model.common.CommonResponse
import kr.welmeto.sdk.data.remote.model.config.OfferWallConfiguration
import kr.welmeto.sdk.data.remote.model.point.VirtualPointResponse
import kr.welmeto.sdk.data.remote.model.service.ServiceResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every endpoint here sends its data as query parameters, the POST ones included, so none of them
 * carries a request body. A defaulted parameter reads WelmeTo.config each time the method is
 * called, not when the service is built, so a config change applies from the next request. Every
 * value is marked encoded = true, which makes Retrofit insert it into the URL unchanged. A caller
 * that overrides a default must pass text that is already percent-encoded; otherwise a space, '&',
 * '=' or '#' in it will cut off or split the parameter. Query parameters appear in the URL in the
 * order they are declared. The device block is repeated in each method, so a new device field has
 * to be added to every one of them.
 */
internal interface ApiService {
    @GET
    suspend fun sendTracker(@Url url: String)

    /**
     * This is not a suspend function: it returns a Call that the caller must execute or enqueue. A
     * HEAD response has headers only, so the body is always null. A non-2xx status comes back as a
     * normal Response rather than an exception, so the caller has to check isSuccessful before
     * using the headers.
     */
    @HEAD
    fun checkImageHeaders(@Url imageUrl: String): Call<Void?>

    /**
     * The path has no leading slash, so it is resolved under the base URL's path. Retrofit
     * requires that base URL to end in '/'. A suspend method that returns a body type throws
     * HttpException on a non-2xx status. Because ServiceResponse is non-null, a 2xx response with
     * an empty body also fails instead of returning null. Every argument has a default, so it can
     * be called with no arguments.
     */
    @POST("cs/v2/r")
    suspend fun getAllHistory(
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
    ): ServiceResponse

    /**
     * eventId, campaignId and txId default to null, and Retrofit leaves a null query parameter out
     * of the URL instead of sending an empty value. So the server sees only the ids the caller
     * supplies. title, contents, name, email and mdn have no default and go into the URL as given.
     * Free text such as Korean characters, spaces or line breaks must be percent-encoded by the
     * caller first.
     */
    @POST("cs/v2/s")
    suspend fun sendInquiry(
        @Query("title", encoded = true) title: String,
        @Query("contents", encoded = true) contents: String,
        @Query("name", encoded = true) name: String,
        @Query("email", encoded = true) email: String,
        @Query("mdn", encoded = true) mdn: String,
        @Query("event_id", encoded = true) eventId: Long? = null,
        @Query("campaign_id", encoded = true) campaignId: Long? = null,
        @Query("tx_id", encoded = true) txId: Long? = null,
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
    ): CommonResponse<String>

    /**
     * category has no default and comes after parameters that have one. Callers must therefore
     * pass it by name (category = ...) unless they supply every argument before it. It is the only
     * parameter not marked encoded, but as an Int its text never needs encoding. It is appended
     * last, after the device block.
     */
    @POST("ofw/v2/r")
    suspend fun loadCampaign(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,  //디바이스의 User-Agent 정보를 쿼리값으로 전달
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보

        @Query("category") category: Int
    ): Campaign

    /**
     * q has no default and follows the defaulted parameters, so it must be passed by name. It is
     * sent without encoding, so the caller must supply it already percent-encoded. It is appended
     * last, after the device block.
     */
    @POST("ofw/v2/e")
    suspend fun endJoin(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
        @Query("q", encoded = true) q: String,
    ): CommonResponse<String>

    /**
     * campaignId is the only parameter without a default. It comes last, so callers pass it by
     * name. A Long becomes plain decimal digits, with a leading '-' when negative, so the encoded
     * flag makes no difference to it. This request sends no ua, unlike loadCampaign.
     */
    @POST("ofw/v2/ck")
    suspend fun checkCampaign(
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보

        @Query("campaign_id", encoded = true) campaignId: Long,
    ): CommonResponse<Int>

    /**
     * This is not a suspend function: it returns a Call that the caller has to run. A Call can be
     * executed only once, so a retry needs clone(). Running execute() on the Android main thread
     * throws NetworkOnMainThreadException, so a synchronous call belongs on a background thread.
     * Unlike the suspend methods, a non-2xx status does not throw here; it arrives as a Response
     * to be checked.
     */
    @POST("ofw/v2/el")
    fun getParticipation(
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
    ): Call<ParticipationResponse>

    /**
     * No parameter is required, so a call with no arguments sends the user agent and the full
     * device block, all taken from WelmeTo.config at the moment of the call. The user agent
     * normally contains spaces and slashes, and because encoded = true it is sent exactly as
     * WelmeTo.config.userAgent holds it.
     */
    @POST("ofw/v2/c")
    suspend fun getOfferWallConfiguration(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
    ): OfferWallConfiguration

    /**
     * The parameters are identical to endJoin's, and ua is first. q is the only required argument:
     * it must be passed by name and already percent-encoded, because it goes into the URL
     * unchanged. It is appended after the device block.
     */
    @POST("ofw/v2/s")
    suspend fun startJoin(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
        @Query("q", encoded = true) q: String,
    ): StartJoinResponse

    /**
     * No parameter is required. Every value comes from WelmeTo.config when the call is made, and
     * no user agent is sent. The reply type is shared with spendVirtualPoint, so a change to
     * VirtualPointResponse affects both calls.
     */
    @POST("ofw/v2/vpr")
    suspend fun getVirtualPoint(
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
    ): CommonResponse<VirtualPointResponse>

    /**
     * point is the only required argument and is declared first. It can therefore be passed
     * positionally, and it appears in the URL ahead of app_id. A Long becomes plain digits, with a
     * leading '-' when negative, so it needs no percent-encoding. The response type is the same as
     * getVirtualPoint's.
     */
    @POST("ofw/v2/vps")
    suspend fun spendVirtualPoint(
        @Query("point", encoded = true) point: Long,
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
    ): CommonResponse<VirtualPointResponse>

    /**
     * The parameters are the same as loadCampaign's without category, and the reply is decoded
     * into the same Campaign type. A change to Campaign's fields therefore affects both endpoints.
     * Every argument has a default.
     */
    @POST("ofw/v2/b")
    suspend fun loadCampaignTopBanner(
        @Query("ua", encoded = true) ua: String = WelmeTo.config.userAgent,  //디바이스의 User-Agent 정보를 쿼리값으로 전달
        // 디바이스 정보
        @Query("app_id", encoded = true) appId: String = WelmeTo.config.appId,                               // 파트너 어플리케이션 아이디를 전달.
        @Query("udid", encoded = true) gaid: String = WelmeTo.config.gaid,                                   // 지면이 설치된 기기의 클라이언트 아이디를 전달.
        @Query("u_id", encoded = true) uId: String = WelmeTo.config.uid,                                     // 웹 지면이나 시스템내에 있는 회원 아이디를 전달. 회원의 식별값은 고유한 값.
        @Query("d_type", encoded = true) deviceType: String = WelmeTo.config.deviceType,                     // 디바이스 폼팩타입을 전달
        @Query("os_type", encoded = true) osType: String = WelmeTo.config.osType,                            // 운영체제 타입을 전달
        @Query("bundle", encoded = true) bundle: String = WelmeTo.config.bundle,                             // 파트너 어플리케이션의 패키지명(ios일 경우 스킴값)을 전달
        @Query("app_ver", encoded = true) appVersion: String = WelmeTo.config.appVersion,                    // 파트너 어플리케이션의 버전 정보를 전달
        @Query("sdk_ver", encoded = true) sdkVersion: String = WelmeTo.config.sdkVersion,                    // SDK 버전 정보
        @Query("os_ver", encoded = true) osVersion: String = WelmeTo.config.osVersion,                       // 디바이스 운영체제 버전 정보 전송
        @Query("make", encoded = true) make: String = WelmeTo.config.make,                                   // 디바이스 제조사 정보
        @Query("model", encoded = true) deviceModelName: String = WelmeTo.config.deviceModelName,            // 디바이스 모델 정보
        @Query("cc", encoded = true) countryCode: String = WelmeTo.config.countryCode,                       // 디바이스 국가 코드 정보
        @Query("language", encoded = true) language: String = WelmeTo.config.language,                       // 디바이스 설정 언어 정보
        @Query("carrier", encoded = true) carrier: String = WelmeTo.config.carrier,                          // 디바이스 이동통신사 정보
        @Query("conn_type", encoded = true) connectionType: String = WelmeTo.config.connectionType,          // 디바이스 네트워크 타입 정보
        @Query("root", encoded = true) isRooted: String = WelmeTo.config.isRooted,                           // 디바이스 루팅 정보
        @Query("emulator", encoded = true) isEmulator: String = WelmeTo.config.isEmulator,                    // 디바이스 에뮬레이터 정보
        @Query("usim", encoded = true) hasSIM: String = WelmeTo.config.hasSIM,                               // 디바이스 심 정보
    ): Campaign

}
