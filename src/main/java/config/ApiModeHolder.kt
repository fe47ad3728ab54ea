/*
 * Holds the process-wide API mode, which is REAL until set.
 */
package config

object ApiModeHolder {
    var apiMode: ApiMode = ApiMode.REAL

    fun currentApiMode(): ApiMode = apiMode
}
