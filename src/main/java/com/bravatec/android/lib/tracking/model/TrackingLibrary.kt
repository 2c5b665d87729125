package com.bravatec.android.lib.tracking.model

import java.io.Serializable

/**
 * This is a helper interface that wraps our tracking library.
 * Every time we have to use a different tracking library, we can implement this interface in order to support it.
 *
 */
interface TrackingLibrary {
    /**
     * This method is used for the tracking calls.
     *
     * @param event  Event name
     * @param params Parameter map
     */
    fun track(event: String, params: Map<String, Serializable?>? = null)

    /**
     * This method is capable of enabling or disabling privacy consent for a Tracking library.
     * It handles the authorization status dynamically and updates the privacy consent settings accordingly.
     *
     * @param authorized Boolean value indicating the authorization status for user privacy consent.
     *                   'true' means privacy consent is authorized, and 'false' means it's not authorized.
     *
     */
    fun changePrivacyConsent(authorized: Boolean)
}
