/*
 * Album screen outcomes: a loaded album carrying its data, or the website turned on or off.
 */
package app.album

import com.lorlera.android.features.settings.presentation.models.Album

sealed class AlbumState {
    class AlbumLoaded(val album: Album) : AlbumState()
    data object WebsiteEnabled : AlbumState()
    data object WebsiteDisabled : AlbumState()
}
