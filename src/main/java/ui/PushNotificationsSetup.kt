/*
 * Provides a default Context extension that sets up a secondary FirebaseApp under the name
 * FirebaseTokenManagerImpl later looks up, with app id and API key taken from KaluesProvider.
 */
package ui

import android.content.Context
import net.bodas.guests.cpp.KaluesProvider
import st.Logger
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

interface PushNotificationsSetup {

    fun Context.initialize() {
        Logger.tag("DEVICE_TOKEN").debug("Initializing Firebase for Push Notifications...")

        val appId = KaluesProvider.firebaseNotificationsAppId("weddingwireforguests")
        val apiKey = KaluesProvider.firebaseNotificationsApiKey("weddingwireforguests")

        // FirebaseApp throws if an app with this name already exists, so this should run once per
        // process.
        FirebaseApp.initializeApp(
            this,
            FirebaseOptions.Builder()
                .setApplicationId(appId)
                .setApiKey(apiKey)
                .build(),
            "[PUSH_NOTIFICATIONS]"
        )
    }
}
