package app.jackpot

import logging.LogConfig

/**
 * Collects the fields of one jackpot log and hands them over for sending.
 */
class JackpotLogBuffer {
    companion object {
        val LOG = LogConfig("JackpotLog")
    }

    var timestampSet = false
    val fields: LinkedHashMap<String, Any?> = LinkedHashMap()
    val extras: LinkedHashMap<String, Any?> = LinkedHashMap()

    // The names the screens use for the same fields, extras and flush.
    val params get() = fields
    val baseParams get() = fields
    val extraParams get() = extras
    val customFields get() = extras
    fun send(type: EventSendType) = flush(type)

    /**
     * Nothing is cleared, so every flush resends all fields collected so far.
     */
    fun flush(type: EventSendType) {
        // The event time and extras are added only on the first flush.
        if (timestampSet == false) {
            // Later flushes keep this first event_time.
            fields["event_time"] = System.currentTimeMillis()
            if (extras.isNotEmpty()) {
                // The extras map itself is stored, so later changes to extras show up in fields.
                fields["extra"] = extras
            }
            timestampSet = true
        }

        val sendFields: Map<String, Any?>? = try {
            fields
        } catch (e: Exception) {
            LOG.error(e, e.message)
            null
        }
        ProviderRegistry.send(sendFields, type)
    }
}
