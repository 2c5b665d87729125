/*
 * Starts a destination activity and, on the receiving side, turns the action extra back into
 * callbacks. navigateTo records an analytics event and starts the activity with clearTask.
 * handleExternalNavigation reads the AccountAction stored under "BUNDLE_EXTERNAL_NAVIGATION" and
 * dispatches it to the matching callback, using the same keys that DeepLinkDefaults writes.
 */
package app.session

import account.actions.AccountAction
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bravatec.android.lib.android.extensions.getParcelableExtra
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils

class NavigationHandlerImpl(
    private val analyticsUtils: AnalyticsUtils
) : ExternalNavigator, Converter {
    override fun Context.navigateTo(bundle: Bundle?, destinationActivity: Class<out Activity>) {
        // Tracked on every call, whatever the destination.
        analyticsUtils.track("PassReset_api_done_AlbumSelector")
        startActivity(destinationActivity, bundle = bundle, clearTask = true)
    }

    override fun Activity.handleExternalNavigation(
        onPasswordReset: ((bundle: Bundle?) -> Unit)?,
        onAlbumSelected: ((albumCode: String) -> Unit)?
    ) {
        getParcelableExtra<AccountAction>(
            "BUNDLE_EXTERNAL_NAVIGATION", AccountAction::class.java
        )?.let {
            when (it) {
                // The reset callback gets the whole extras bundle, including the country code and
                // "ac" values.
                AccountAction.CHANGE_PASSWORD -> onPasswordReset?.invoke(intent?.extras)
                AccountAction.CHANGE_ALBUM -> {
                    // With no album code in the extras, onAlbumSelected is not called.
                    intent?.extras?.getString("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION")
                        ?.let { albumCode ->
                            onAlbumSelected?.invoke(albumCode)
                        }
                }
            }
        }
    }
}
