package settings

import android.content.pm.PackageManager
import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.util.ApiServiceFactory
import config.ApiMode
import config.ApiModeHolder
import core.SdkContext

/**
 * The hosts' base URLs, settings of the host app: `<meta-data>` of its manifest named after the
 * host (`nng_api_url`, `nng_web_url`, ...), with `_<mode>` appended for every API mode but REAL
 * (`nng_api_url_beta`).
 */
class SdkSettings private constructor() {
    fun applyApiMode(apiMode: ApiMode) {
        // services made for the previous mode's hosts are dropped
        ApiServiceFactory.clear()
    }

    fun baseUrl(host: Host): String {
        val mode = ApiModeHolder.apiMode
        val key = if (mode == ApiMode.REAL) host.settingKey else "${host.settingKey}_${mode.name.lowercase()}"
        val context = SdkContext.context
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        return metaData?.getString(key) ?: throw IllegalStateException("no setting $key")
    }

    companion object {
        val instance = SdkSettings()
    }
}
