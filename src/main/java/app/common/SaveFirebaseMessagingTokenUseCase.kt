/*
 * Stores a token string under FIREBASE_MESSAGING_TOKEN_KEY in the APP_INFO preferences file, so
 * any reader using that same file name and key can find it.
 */
package app.common

import app.preferences.PreferencesName
import app.usecases.FIREBASE_MESSAGING_TOKEN_KEY
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

/** Keeps the push token Firebase hands the app, for the device registration to send. */
class SaveFirebaseMessagingTokenUseCase(private val preferences: PreferencesProvider) {
    operator fun invoke(token: String) {
        preferences.putString(PreferencesName.APP_INFO.value, FIREBASE_MESSAGING_TOKEN_KEY, token)
    }
}
