/*
 * Writes the locale's language and country to the session preference file, where
 * GetAppLanguageUseCase reads them back.
 */
package app.applanguage

import app.preferences.PreferencesName
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import java.util.Locale

/** Keeps the language the user chose for the app (where MigratorToV4 copies the old choice). */
class SaveAppLanguageUseCase(private val preferences: PreferencesProvider) {
    operator fun invoke(locale: Locale) {
        preferences.putString(PreferencesName.SESSION.value, LOCALE_LANGUAGE_KEY, locale.language)
        // An empty country is stored as it is, and the reader then builds a Locale with no
        // country.
        preferences.putString(PreferencesName.SESSION.value, LOCALE_COUNTRY_KEY, locale.country)
    }
}
