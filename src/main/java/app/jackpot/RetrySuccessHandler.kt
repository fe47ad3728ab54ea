/*
 * Handles a send response for the owner task: code 1 is ignored, and code 2 triggers one resend.
 * Any other code does nothing.
 */
package app.jackpot

import com.navercorp.nng.android.core.api.entity.JackpotResponse

/**
 * Success callback of [JackpotLogDirectSendTask].
 * - If the response code is 2, the send is retried once.
 **/
class RetrySuccessHandler(
    val owner: JackpotLogDirectSendTask
) : (JackpotResponse) -> Unit {
    override fun invoke(response: JackpotResponse) {
        when (response.code) {
            1 -> {
            }
            2 -> {
                // retryCount is stored on the owner, so a second code-2 response (count now 1)
                // stops here.
                if (owner.retryCount < 1) {
                    owner.logger.debug(
                        "Jackpot retry::%s(%s):%s"
                        , owner.jackpotLogSender.commonParams()["device_id"] ?: "Unknown"
                        , response.code
                        , response.message
                    )
                    owner.retryCount += 1
                    owner.send()
                }
            }
        }
    }
}
