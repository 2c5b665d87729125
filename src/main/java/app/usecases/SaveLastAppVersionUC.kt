/*
 * Overwrites the earlier value under LAST_APP_VERSION_KEY, so only the most recent version is
 * kept.
 */
package app.usecases

import app.preferences.PreferencesName
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

/** Records the version now running; the migration reads it back on the next start. */
class SaveLastAppVersionUC(private val preferences: PreferencesProvider) {
    operator fun invoke(version: String) {
        preferences.putString(PreferencesName.APP_INFO.value, LAST_APP_VERSION_KEY, version)
    }
}
