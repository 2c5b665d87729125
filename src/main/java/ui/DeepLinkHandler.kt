/*
 * Contract for reading an album deep link and dispatching it through caller-supplied callbacks for
 * carousel, interactions, share and website, then signalling the end.
 */
package ui

import android.net.Uri

interface DeepLinkHandler {
    fun canHandle(data: Uri?): Boolean
    fun getAlbumCode(data: Uri?): String?
    fun getAction(data: Uri?): Boolean
    fun handleIntent(
        albumCode: String,
        data: Uri,
        openCarousel: (photoCode: String?, showInComment: Boolean) -> Unit,
        openInteractions: () -> Unit,
        openShare: () -> Unit,
        openWebsite: () -> Unit,
        onIntentHandleFinished: () -> Unit
    )
}
