package accessresult

import com.lorlera.android.multi.multi.home.presentation.model.album.Album

/** What entering an album code from inside the app ends in. */
sealed class AccessAlbumState {
    /** The album exists in a country where the user has no account: its details go to the join screen. */
    class AlbumLoaded(val album: Album) : AccessAlbumState()

    /** The user joined the album and its session is stored. */
    class AlbumCodeSaved(val albumCode: String) : AccessAlbumState()
}
