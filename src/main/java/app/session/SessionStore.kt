/*
 * Wraps two keys of the session preference file behind properties; every get and set goes straight
 * to the preferences provider, and nothing is cached.
 */
package app.session

import app.preferences.PreferencesName
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.UUID

/**
 * Session values kept in the session preference file: the country the user picked or the
 * current album belongs to, and the id this install is known by to analytics.
 */
class SessionStore(private val preferences: PreferencesProvider) {

    /** The current country code; null until one is chosen, and again after it is deleted. */
    var countryCode: String?
        get() = preferences.getString(PreferencesName.SESSION.value, KEY_COUNTRY_CODE)
        set(value) = preferences.putString(PreferencesName.SESSION.value, KEY_COUNTRY_CODE, value)

    /** The id of this install, made on first read and kept from then on. */
    val sessionId: String
        get() = preferences.getString(PreferencesName.SESSION.value, KEY_SESSION_ID)
            ?: UUID.randomUUID().toString().also {
                // Storing the new id right away makes every later read return that same id.
                preferences.putString(PreferencesName.SESSION.value, KEY_SESSION_ID, it)
            }

    private companion object {
        const val KEY_COUNTRY_CODE = "countryCode"
        /**
         * The id is read under this key; renaming it makes the next read create and store a new
         * id.
         */
        const val KEY_SESSION_ID = "customerUserId"
    }
}
