/*
 * Resolves an uppercase country code for the device, preferring telephony data once it has been
 * loaded and falling back to the configuration locale until then. loadCountryCodes stores the SIM
 * and network ISO codes in shared companion state and sets initialized only when at least one of
 * them is non-empty.
 */
package app.device

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

public abstract class CountryUtility {

    public companion object {
        private var simCountryCode:String?   = null
        private var networkCountryCode:String?   = null
        private var initialized:Boolean   = false

        public fun getCountryCode(context: Context): String? {
            if (!initialized) {
                val locale: Locale = context.resources.configuration.locale
                val country = locale.country
                val countryCode = country.uppercase()
                // A locale with an empty country returns "XX"; e.g. a locale country of "de"
                // returns "DE".
                return countryCode?.takeIf { it.isNotEmpty() }?.let { countryCode } ?: "XX"
            }
            if (simCountryCode?.isNotEmpty() == true) {
                return simCountryCode!!
            }
            if (networkCountryCode?.isNotEmpty() == true) {
                return networkCountryCode!!
            }

            return null
        }

        public fun loadCountryCodes(context: Context) {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            this.simCountryCode = tm.simCountryIso.uppercase()
            this.networkCountryCode = tm.networkCountryIso.uppercase()

            if (this.simCountryCode?.isNotEmpty() == true || this.networkCountryCode?.isNotEmpty() == true) {
                initialized = true
            }
        }
    }

}
