/*
 * Routes events and consent changes to Firebase Analytics through an injected lazy instance, and
 * applies the initial consent in the constructor.
 */
package tracking

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.bravatec.android.lib.android.extensions.toBundle
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import java.io.Serializable

internal class FirebaseTracker(
    isUserConsentToTrack: Boolean,
    private val analytics: Lazy<FirebaseAnalytics>,
): TrackingLibrary {

    init {
        changePrivacyConsent(isUserConsentToTrack)
    }

    override fun changePrivacyConsent(isUserConsentToTrack: Boolean) = analytics
        .run { value.setAnalyticsCollectionEnabled(isUserConsentToTrack) }
        .also {
            // The same flag is also applied to the default Firebase.analytics instance.
            Firebase.analytics.setAnalyticsCollectionEnabled(isUserConsentToTrack)
        }

    /**
     * Spaces in the event name become underscores, so "add to cart" becomes "add_to_cart"; the
     * properties go through toBundle.
     */
    override fun track(event: String, properties: Map<String, Serializable?>?) = analytics
        .run { value.logEvent(event.replace(" ", "_"), properties.toBundle()) }
}
