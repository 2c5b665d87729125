/*
 * Session states: a saved session with user info, or a user album saved in the session.
 */
package app.album.model

import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo

sealed class AlbumSessionState {
    /**
     * The note is nullable, so it may be absent.
     */
    class SavedAlbumSession(val userInfo: SocialUserInfo, val note: String?) : AlbumSessionState()
    data object UserAlbumSavedInSession : AlbumSessionState()
}
