/*
 * Registers a comScore publisher configuration in the global Analytics configuration and starts
 * the SDK at construction. The user's consent travels in the cs_ucfr persistent label, and later
 * consent changes rewrite that label. Events are not forwarded.
 */
package tracking

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import java.io.Serializable

class ComscoreTracker(
    context: Context,
    private val publisherId: String,
    isUserConsentToTrack: Boolean
) :
    TrackingLibrary {

    init {
        val clientConfiguration = PublisherConfiguration.Builder()
            .publisherId(publisherId)
            .build()
        val configuration = Analytics.getConfiguration()
        configuration.addClient(clientConfiguration)
        configuration.enableImplementationValidationMode()
        // The label is set before Analytics.start, so it is already in place when the SDK starts.
        configuration.setPersistentLabel(
            "cs_ucfr",
            isUserConsentToTrack.toInt.toString()
        )
        Analytics.start(context)
    }

    override fun changePrivacyConsent(isUserConsentToTrack: Boolean) {
        Analytics.getConfiguration().getPublisherConfiguration(publisherId).setPersistentLabel(
            "cs_ucfr",
            isUserConsentToTrack.toInt.toString()
        )
        // A hidden event follows the label update so that the new value is reported.
        Analytics.notifyHiddenEvent()
    }

    override fun track(event: String, properties: Map<String, Serializable?>?) {}
}
