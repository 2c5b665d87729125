/*
 * User states in the album flow: two cases carry data (the authorized guest, the added album), and
 * two are stateless flags.
 */
package app.album.model

import com.lorlera.android.multi.onboarding.presentation.model.Album
import com.lorlera.android.multi.onboarding.presentation.model.AuthData

sealed class AlbumUserState {
    class GuestAuthorized(val guest: AuthData) : AlbumUserState()
    class AlbumAdded(val album: Album) : AlbumUserState()
    data object UserAddedToAlbum : AlbumUserState()
    data object UserVerified : AlbumUserState()
}
