/*
 * Payload types for successful screen states. UserAlbumsLoaded and AlbumDeleted are plain classes,
 * so two instances with equal contents are never equal.
 */
package albumslist.state

import com.lorlera.android.multi.multi.home.presentation.model.user.UserAlbums

/** What the album list screen is told after a successful call. */
sealed class AlbumsListContent {
    class UserAlbumsLoaded(val userAlbums: UserAlbums) : AlbumsListContent()
    data object Success : AlbumsListContent()
    class AlbumDeleted(val albumCode: String) : AlbumsListContent()
    data object AlbumUnlocked : AlbumsListContent()
}
