package app.session

import com.lorlera.android.feature.deeplink.model.Album

/**
 * Joins the album of an invitation link that reached the onboarding screen.
 */
interface AlbumInvitationManager {
    /**
     * Goes home when the user already has an account in the album's country (the user is added to
     * the album and the session switched to it), else shows the album's join screen. Errors end in
     * [onError] with a message and whether accepting it closes the screen.
     */
    suspend fun handle(
        albumCode: String,
        onGoHome: suspend () -> Unit,
        onJoinWedding: suspend (album: Album, finishCurrent: Boolean) -> Unit,
        onError: suspend (message: String, finishOnAccept: Boolean) -> Unit,
        onShowDialog: suspend (text: String) -> Unit,
        onHideLoading: suspend () -> Unit,
    )
}
