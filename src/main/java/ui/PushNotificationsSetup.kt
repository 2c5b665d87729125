package ui

import android.content.Context
import net.bodas.guests.cpp.KaluesProvider
import st.Logger
import ub.FirebaseAppManager
import ub.l_2

interface PushNotificationsSetup {

    fun Context.initialize() {
        Logger.tag("DEVICE_TOKEN").debug("Initializing Firebase for Push Notifications...")

        val appId = KaluesProvider.firebaseNotificationsAppId("weddingwireforguests")
        val apiKey = KaluesProvider.firebaseNotificationsApiKey("weddingwireforguests")

        // Registered under the name "[PUSH_NOTIFICATIONS]"; FirebaseTokenManagerImpl looks the app
        // up by this exact string, so both must match.
        FirebaseAppManager.initialize(
            this,
            l_2.b_2()
                .c(appId)
                .b(apiKey)
                .a(),
            "[PUSH_NOTIFICATIONS]"
        )
    }
}
