/*
 * Reads the saved language and country from the session preference file and builds a Locale from
 * them.
 */
package app.applanguage

import app.preferences.PreferencesName
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.Locale

/** The language the user chose for the app, or null to follow the device. */
class GetAppLanguageUseCase(private val preferences: PreferencesProvider) {
    operator fun invoke(): Locale? {
        val language = preferences.getString(PreferencesName.SESSION.value, LOCALE_LANGUAGE_KEY) ?: return null
        // A missing country becomes empty, so a saved "en" alone gives a Locale with no country.
        val country = preferences.getString(PreferencesName.SESSION.value, LOCALE_COUNTRY_KEY) ?: ""
        return Locale(language, country)
    }
}
