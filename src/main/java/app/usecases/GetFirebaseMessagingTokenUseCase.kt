/*
 * Reads the token under FIREBASE_MESSAGING_TOKEN_KEY in the app-info file; this class never writes
 * it.
 */
package app.usecases

import app.preferences.PreferencesName
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

/** The push token last handed to the app, or null before the first one arrives. */
class GetFirebaseMessagingTokenUseCase(private val preferences: PreferencesProvider) {
    operator fun invoke(): String? =
        preferences.getString(PreferencesName.APP_INFO.value, FIREBASE_MESSAGING_TOKEN_KEY)
}
