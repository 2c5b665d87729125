/*
 * Sends events and consent changes to the AppsFlyer SDK, which is initialised lazily with the dev
 * key and the optional customer user ID; the constructor applies the initial consent at once, and
 * that forces the initialisation during construction.
 */
package tracking

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import java.io.Serializable

internal class AppsFlyerTracker(
    private val context: Context,
    devKey: String,
    customerUserId: String?,
    isUserConsentToTrack: Boolean
) : TrackingLibrary {
    private val appsFlyer: Lazy<AppsFlyerLib> = lazy {
        AppsFlyerLib.getInstance().init(devKey, null, context).apply {
            customerUserId?.let { setCustomerUserId(it) }
        }
    }

    init {
        changePrivacyConsent(isUserConsentToTrack)
    }

    private fun getAppsFlyer(): AppsFlyerLib = appsFlyer.value

    override fun changePrivacyConsent(isUserConsentToTrack: Boolean) = getAppsFlyer()
        .run {
            if (isUserConsentToTrack) {
                // stop(false) clears any earlier stop, so start can resume tracking once consent
                // is given again.
                stop(false, context)
                start(context)
            } else {
                stop(true, context)
            }
        }

    override fun track(event: String, properties: Map<String, Serializable?>?) = getAppsFlyer()
        .run { logEvent(context, event, properties) }
}
