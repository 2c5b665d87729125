/*
 * Reads wedshoots deep links by splitting the URI path on "/". For "/photos/abc/comments" this
 * gives ["", "photos", "abc", "comments"], so index 1 picks the section, 2 the code and 3 the
 * comments flag. handleIntent dispatches only when the album code is non-empty, the scheme is
 * "wedshoots" and the authority equals the album code.
 */
package ui

import android.net.Uri

class WedshootsUriHandler : DeepLinkHandler {

    override fun canHandle(data: Uri?): Boolean =
        data?.let(::isPhotosUri) ?: false

    /**
     * Uses the same index as the photo code in handleUri, e.g. "/photos/abc" gives "abc"; a
     * shorter path gives null.
     */
    override fun getAlbumCode(data: Uri?): String? =
        data?.path?.split("/")?.getOrNull(2)

    override fun getAction(data: Uri?): Boolean =
        data?.path?.split("/")?.getOrNull(3) == "comments"

    override fun handleIntent(
        albumCode: String,
        data: Uri,
        openCarousel: (photoCode: String?, showInComment: Boolean) -> Unit,
        openInteractions: () -> Unit,
        openShare: () -> Unit,
        openWebsite: () -> Unit,
        onIntentHandleFinished: () -> Unit
    ) {
        // onIntentHandleFinished runs whenever the scheme and album code checks pass, even if the
        // authority differs, because the let block returns Unit rather than null.
        data.takeIf { albumCode.isNotEmpty() && hasWedshootsScheme(it) }
            ?.let {
                if (hasAuthority(it, albumCode)) {
                    handleUri(
                        data,
                        openCarousel,
                        openInteractions,
                        openShare,
                        openWebsite
                    )
                }
            }
            ?.also { onIntentHandleFinished() }
    }

    fun handleUri(
        data: Uri,
        openCarousel: (String?, Boolean) -> Unit,
        openInteractions: () -> Unit,
        openShare: () -> Unit,
        openWebsite: () -> Unit
    ) {
        // Only the first matching section runs; an unknown section calls nothing.
        when {
            isPhotosUri(data) ->
                openCarousel(data.path?.split("/")?.getOrNull(2), data.path?.split("/")?.getOrNull(3) == "comments")

            isActivityUri(data) ->
                openInteractions()

            isShareUri(data) ->
                openShare()

            isWebsiteUri(data) ->
                openWebsite()
        }
    }

    fun isActivityUri(data: Uri) = data.path?.split("/")?.getOrNull(1) == "activity"

    fun isShareUri(data: Uri) = data.path?.split("/")?.getOrNull(1) == "share"

    fun hasAuthority(it: Uri, authority: String) = it.authority == authority

    fun isPhotosUri(data: Uri) = data.path?.split("/")?.getOrNull(1) == "photos"

    fun isWebsiteUri(data: Uri) = data.path?.split("/")?.getOrNull(1) == "website"

    fun hasWedshootsScheme(it: Uri) =
        it.scheme == "wedshoots"

    companion object
}
