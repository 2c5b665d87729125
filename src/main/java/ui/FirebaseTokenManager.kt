/*
 * Single entry point for each push token the device receives.
 */
package ui

/**
 * Takes each new push token of the device and, when it belongs to the app's push project, saves
 * it and registers it with the backend.
 */
interface FirebaseTokenManager {
    fun handleToken(token: String)
}
