package app.session

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Hands an external navigation (a password-reset or album link that DeepLinkActivity forwarded in
 * the extras) over to the screen that received it, and opens the next screen after a password
 * change.
 */
interface ExternalNavigator {
    /** Opens [destinationActivity] as the new root with [bundle] as extras. */
    fun Context.navigateTo(bundle: Bundle?, destinationActivity: Class<out Activity>)

    /** Reads the BUNDLE_EXTERNAL_NAVIGATION action of this activity's intent and calls back. */
    fun Activity.handleExternalNavigation(
        onPasswordReset: ((bundle: Bundle?) -> Unit)?,
        onAlbumSelected: ((albumCode: String) -> Unit)?
    )

    /** [handleExternalNavigation] for [activity], as the home screen calls it. */
    fun handleIntent(
        activity: Activity,
        onPasswordReset: ((bundle: Bundle?) -> Unit)?,
        onAlbumSelected: ((albumCode: String) -> Unit)?
    ) = activity.handleExternalNavigation(onPasswordReset, onAlbumSelected)

    /** [handleExternalNavigation] for [activity], as the onboarding screen calls it. */
    fun handle(
        activity: Activity,
        onPasswordReset: ((bundle: Bundle?) -> Unit)?,
        onAlbumSelected: ((albumCode: String) -> Unit)?
    ) = activity.handleExternalNavigation(onPasswordReset, onAlbumSelected)

    /** After the password was changed from a link: the album list opens as the new root. */
    fun handlePasswordChanged(activity: Activity, extras: Bundle?, albumListActivity: Class<out Activity>) =
        activity.navigateTo(extras, albumListActivity)
}
