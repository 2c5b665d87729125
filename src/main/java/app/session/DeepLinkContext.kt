/*
 * Chooses and starts the screen for an incoming link. routeDeepLink passes the context to
 * handleDeepLink, which tries a password reset, then an album id, then the "wedshoots" scheme, and
 * otherwise opens defaultActivity. Handlers read query parameters from context.uri and send a
 * Bundle tagged with an AccountAction under "BUNDLE_EXTERNAL_NAVIGATION" through
 * navigateWithDefaults to startActivity. Login state changes both the accepted path prefixes and
 * where the country code comes from.
 */
package app.session

import account.actions.AccountAction
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import java.util.Locale

interface DeepLinkContext {
    val uri: Uri?
    val host: String
    val isLoggedIn: Boolean
    val defaultActivity: Class<out Activity>
    val albumActivity: Class<out Activity>
    val recoveryActivity: Class<out Activity>
    /**
     * Used only when resolveCountryCode gives null, which can happen only while logged out, since
     * the logged-in branch falls back to "US".
     */
    val defaultCountryCode: String?

    fun startActivity(activity: Class<out Activity>? = null, uri: Uri? = null, bundle: Bundle? = null)

    /** Opens the screen this link leads to (see [DeepLinkDefaults.handleDeepLink]). */
    fun routeDeepLink() = DeepLinkDefaults.handleDeepLink(this)

    object DeepLinkDefaults {
        // False when either code is empty; "ABC" against "XYZ" is true, "ABC" against "ABC" is
        // false.
        fun isDifferentAlbum(context: DeepLinkContext, newAlbumCode: String, oldAlbumCode: String): Boolean =
            oldAlbumCode.isNotEmpty() && newAlbumCode.isNotEmpty() && oldAlbumCode != newAlbumCode

        fun resolveCountryCode(context: DeepLinkContext): String? =
            if (context.isLoggedIn) countryFromQuery(context) else countryFromPath(context)

        private fun countryFromPath(context: DeepLinkContext): String? = try {
            // Takes the first path segment: "/es/com-NewPassword.php" splits into "", "es",
            // "com-NewPassword.php", giving "ES"; an empty path has no index 1 and gives null.
            context.uri?.encodedPath?.split("/")?.getOrNull(1)?.uppercase(Locale.getDefault())
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        // The parsed query value is used when present; otherwise this resolves to "US".
        private fun countryFromQuery(context: DeepLinkContext): String {
            try {
                context.uri?.let { uri ->
                    uri.encodedPath?.let {
                        uri.getQueryParameter("country")?.uppercase(Locale.getDefault())
                    }
                }?.let { return it }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return "US"
        }

        fun getQueryParam(context: DeepLinkContext, uri: Uri, param: String) =
            uri.getQueryParameter(param).orEmpty()

        fun navigateWithDefaults(
            context: DeepLinkContext,
            activity: Class<out Activity>? = null,
            uri: Uri? = null,
            bundle: Bundle? = null
        ) = context.startActivity(activity, uri, bundle)

        fun hasHost(context: DeepLinkContext, uri: Uri, host: String?) = uri.authority == host
        // Needs a non-empty path starting with "/invitation" when logged in or "/download" when
        // not, plus a non-empty "albumId" read from context.uri rather than the uri argument;
        // "/download?albumId=7" while logged out is true.
        fun hasAlbumId(context: DeepLinkContext, uri: Uri) =
            uri.encodedPath?.takeIf { it.isNotEmpty() }?.let {
                val prefix = if (context.isLoggedIn) "/invitation" else null
                it.startsWith(prefix ?: "/download") &&
                        !context.uri?.getQueryParameter("albumId").isNullOrEmpty()
            } == true

        // Logged in, the path must start with "/recovery" and the "url" parameter must contain
        // "/com-NewPassword.php"; logged out, the path itself must start with
        // "/com-NewPassword.php". A null or empty path is false in both cases.
        fun isPasswordReset(context: DeepLinkContext, uri: Uri) = if (context.isLoggedIn) {
            uri.encodedPath?.takeIf { it.isNotEmpty() }?.let {
                uri.encodedPath?.startsWith("/recovery") == true &&
                        context.uri?.getQueryParameter("url")?.contains("/com-NewPassword.php") == true
            } == true
        } else {
            uri.encodedPath?.takeIf { it.isNotEmpty() }
                ?.let { uri.encodedPath?.startsWith("/com-NewPassword.php") }
                ?: false
        }

        fun hasWedshootsScheme(context: DeepLinkContext, uri: Uri) = uri.scheme == "wedshoots"
        // Compares only the first two characters, so authorities "ab12" and "abXY" match; strings
        // shorter than two characters compare whole.
        fun hasMatchingHost(context: DeepLinkContext, uri: Uri, host: String) =
            uri.authority?.take(2) == host.take(2)

        fun handleDeepLink(context: DeepLinkContext) = context.uri?.let { uri ->
            when {
                isPasswordReset(context, uri) -> handlePasswordReset(context)
                hasAlbumId(context, uri) -> handleAlbumLink(context)
                hasWedshootsScheme(context, uri) -> handleHostLink(context, uri)
                else -> navigateWithDefaults(context, context.defaultActivity)
            }
        } ?: navigateWithDefaults(context, context.defaultActivity)

        // Passes no activity class, so startActivity receives null for it; when "ac" or the
        // country is empty, no screen is started at all.
        fun handlePasswordReset(context: DeepLinkContext) {
            val ac = context.uri?.getQueryParameter("ac")
            val country = resolveCountryCode(context) ?: context.defaultCountryCode

            if (!ac.isNullOrEmpty() && !country.isNullOrEmpty()) {
                navigateWithDefaults(
                    context,
                    bundle = Bundle().apply {
                        putString("DEEP_LINK_COUNTRY_CODE", country)
                        putString("DEEP_LINK_AC", ac)
                        putParcelable("BUNDLE_EXTERNAL_NAVIGATION", AccountAction.CHANGE_PASSWORD)
                    }
                )
            }
        }

        fun handleAlbumLink(context: DeepLinkContext) = context.uri?.let { uri ->
            getQueryParam(context, uri, "albumId").takeIf { it.isNotEmpty() }?.let { albumId ->
                if ((context.host.isNotEmpty() && isDifferentAlbum(context, albumId, context.host)) || context.host.isEmpty()) {
                    navigateWithDefaults(
                        context,
                        context.albumActivity,
                        bundle = Bundle().apply {
                            putString("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION", albumId)
                            putParcelable("BUNDLE_EXTERNAL_NAVIGATION", AccountAction.CHANGE_ALBUM)
                        }
                    )
                } else {
                    navigateWithDefaults(context, context.defaultActivity)
                }
            } ?: navigateWithDefaults(context, context.defaultActivity)
        } ?: navigateWithDefaults(context, context.defaultActivity)


        fun handleHostLink(context: DeepLinkContext, uri: Uri) {
            when {
                // An exact authority match reopens recoveryActivity with the original link and no
                // bundle.
                hasHost(context, uri, context.host) -> {
                    navigateWithDefaults(context, context.recoveryActivity, uri = context.uri)
                }

                else -> {
                    // Otherwise a two-character prefix match sends recoveryActivity the link plus
                    // the authority as album code, and a mismatch sends albumActivity the album
                    // code without the link. A null authority starts nothing.
                    uri.authority?.let { authority ->
                        val activity = context.recoveryActivity.takeIf { hasMatchingHost(context, uri, context.host) }
                            ?: context.albumActivity
                        navigateWithDefaults(
                            context,
                            uri = context.uri.takeIf { hasMatchingHost(context, uri, context.host) },
                            activity = activity,
                            bundle = Bundle().apply {
                                putString("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION", authority)
                                putParcelable("BUNDLE_EXTERNAL_NAVIGATION", AccountAction.CHANGE_ALBUM)
                            }
                        )
                    }
                }
            }
        }
    }
}
