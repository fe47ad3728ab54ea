package logging

import config.ApiMode
import config.ApiModeHolder

object LogInitializer {
    /** Debug logging is on in every API mode but REAL; set by initialize. */
    var debugEnabled = false
        private set

    fun initialize() {
        debugEnabled = ApiModeHolder.apiMode != ApiMode.REAL
    }

    fun create(tag: String): LogConfig = LogConfig(tag)
}
