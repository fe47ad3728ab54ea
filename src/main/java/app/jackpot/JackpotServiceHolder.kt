package app.jackpot

import com.navercorp.nng.android.core.jackpot.JackpotLogCollectJobService

/**
 * Entry of the service's send wait queue.
 */
class JackpotServiceHolder(
    service: JackpotLogCollectJobService
)
