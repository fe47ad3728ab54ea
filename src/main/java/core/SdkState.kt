package core

/** The SDK's state: initialised or not, and a game id waiting for a sign-in. */
object SdkState {
    var initialized = false

    var gameId: String? = null

    fun getSdkContext(): SdkContext = SdkContext.getInstance()

    fun getLoungeInfo(): SdkContext.Config = SdkContext.getInstance().getConfig()
}
