/*
 * Accepts a refreshed push token and acts on it only if it equals the current token of the
 * Firebase app named "[PUSH_NOTIFICATIONS]". The path runs handleToken, then fetchAndSendToken
 * with its asynchronous instance-id listener, then handleValidToken, which saves the token and
 * calls sendRegistrationToServer. Registration is skipped when isTokenRegistered reports true;
 * otherwise the token map is sent on an IO coroutine. The named app must already be initialized,
 * as PushNotificationsSetup does, or nothing beyond logging happens.
 */
package ui

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import st.Logger

class FirebaseTokenManagerImpl(
    private val appVersionName: String,
    private val getCustomerUserId: () -> String,
    private val isTokenRegistered: () -> Boolean,
    private val registerDeviceToken: (deviceToken: Map<String, String>) -> Unit,
    private val saveTokenInPrefs: (newToken: String) -> Unit
) : FirebaseTokenManager {

    override fun handleToken(token: String) {
        Logger.tag("DEVICE_TOKEN").debug("Refreshed token: $token")
        fetchAndSendToken(token)
    }

    fun fetchAndSendToken(newToken: String) {
        try {
            // getInstance throws if no app with this name was initialized, which lands in the
            // catch below.
            val pushApp = FirebaseApp.getInstance("[PUSH_NOTIFICATIONS]")
            FirebaseInstanceId.getInstance(pushApp).instanceId
                .addOnCompleteListener { task ->
                    task.takeIf { it.isSuccessful }
                        ?.let {
                            val pushNotificationToken: String? = it.result?.token

                            // A token from another Firebase project, such as the default app, is
                            // only logged, and so is a null result, since it never equals
                            // newToken.
                            when (pushNotificationToken) {
                                newToken -> {
                                    Logger.tag("DEVICE_TOKEN").debug("Received token is from the Push Notification Firebase project: $newToken")
                                    handleValidToken(newToken)
                                }
                                else ->
                                    Logger.tag("DEVICE_TOKEN").debug("Received token isn't from the Push Notification Firebase project. Don't do anything with it")
                            }
                        }
                        ?: Logger.tag("DEVICE_TOKEN").error(
                            task.exception,
                            "getInstanceId failed"
                        )
                }
        } catch (e: Throwable) {
            Logger.tag("DEVICE_TOKEN").debug("PushNotificationsFirebaseApp is null: ${e.message}")
        }
    }

    fun handleValidToken(newToken: String) {
        Logger.tag("DEVICE_TOKEN").debug("Refreshed token: $newToken")
        // Prefs are written before the backend call, so the stored token updates even when
        // registration is skipped or later fails.
        saveTokenInPrefs(newToken)
        sendRegistrationToServer(newToken)
    }

    fun sendRegistrationToServer(newToken: String) {
        // Check if already registered
        if (!isTokenRegistered()) {
            // Proceed if not registered
            // Launches the registration in a background coroutine scope
            CoroutineScope(Dispatchers.IO).launch {
                // Any failure is caught and logged, so the coroutine does not crash and is not
                // retried.
                try {
                    Logger.tag("DEVICE_TOKEN").debug("Saving token in backend: $newToken")
                    registerDeviceToken(mutableMapOf<String, String>().apply {
                        put("device_token", newToken)
                        put("version", appVersionName)
                        // The user id is added only when non-empty; with "" the map holds just
                        // device_token and version.
                        getCustomerUserId().takeIf { it.isNotEmpty() }
                            ?.let { put("id_custom_user", it) }
                    })
                    Logger.tag("DEVICE_TOKEN").debug("Token: $newToken saved in backend")
                } catch (ex: Throwable) {
                    Logger.tag("DEVICE_TOKEN").debug("Token: $newToken saved in backend = ${ex.message}")
                }
            }
        }
    }
}
