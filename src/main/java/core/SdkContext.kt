package core

import android.content.Context
import com.navercorp.nng.android.sdk.NNGLink
import login.LoginApi
import naver.login.NaverLoginApi

/**
 * What NNGLink.initModule was given: the application context, the client id and secret of the
 * sign-in, and the lounge (platform id) that the API calls address.
 */
class SdkContext private constructor(
    val context: Context,
    private val clientInfo: ClientInfo,
    private val config: Config,
) {
    class ClientInfo(private val clientId: String, private val clientSecret: String) {
        fun clientId() = clientId
        fun clientSecret() = clientSecret
    }

    class Config(val loungeId: String)

    fun clientInfo() = clientInfo

    fun getConfig() = config

    companion object {
        private var instance: SdkContext? = null

        val context: Context
            get() = getInstance().context

        fun getInstance(): SdkContext = instance ?: throw IllegalStateException("NNG not initialized")

        fun initialize(context: Context, clientId: String, clientSecret: String, platformId: String) {
            instance = SdkContext(context, ClientInfo(clientId, clientSecret), Config(platformId))
            NaverLoginApi.initialize(context, clientId, clientSecret, LoginApi, NNGLink::putKeptGameId)
            SdkState.initialized = true
        }
    }
}
