/*
 * Wraps a private SharedPreferences file that stores a privacy-consent flag, free-form string and
 * boolean values, and objects serialized to JSON with kotlinx.serialization. Object storage reuses
 * the string getters and setters, so an object key holds JSON text in the same store. Writes go
 * through the core-ktx edit block, which applies changes asynchronously by default.
 */
package kr.welmeto.sdk.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class WelmeToSharedPreference(context: Context) {
	private val prefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

	companion object {
		// Preference keys
		const val PREFERENCES_NAME = "welmeto_preference"
		private const val PRIVACY_AGREE_STATE = "privacy_agree_state"
		const val DO_NOT_TRACKING = "do_not_tracking"
		const val GAID = "gaid"
	}

	fun isPrivacyAgreed(): Boolean {
		return prefs.getBoolean(PRIVACY_AGREE_STATE, false)
	}

	fun setPrivacyAgreed(value: Boolean) {
		prefs.edit {
			putBoolean(PRIVACY_AGREE_STATE, value)
		}
	}

	fun getStringData(key: String, defaultValue: String = ""): String {
		// Maps a null result to an empty string so callers never receive null.
		return prefs.getString(key, defaultValue) ?: ""
	}

	fun getBooleanData(key: String, defaultValue: Boolean = false): Boolean {
		return prefs.getBoolean(key,defaultValue)
	}

	fun setStringData(key: String, value: String){
		prefs.edit {
			putString(key,value)
		}
	}

	fun setBooleanData(key: String, value: Boolean){
		prefs.edit {
			putBoolean(key,value)
		}
	}

	inline fun <reified T> setObject(key: String, value: T) {
		try {
			setStringData(key,Json.encodeToString(value))
		} catch (e: Exception) {
			// If serialization fails, the key is overwritten with an empty string, which getObject
			// then cannot decode and so returns null.
			setStringData(key,"")
		}
	}

	inline fun <reified T> getObject(key: String): T? {
		val data = getStringData(key)
		return try {
			Json.decodeFromString<T>(data)
		} catch (e: Exception) {
			null
		}
	}
}
