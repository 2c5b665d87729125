/*
 * A sealed state with a single case, holding the loaded Album.
 */
package state

import com.lorlera.android.features.feature.album.presentation.model.Album

/** The home screen's album load result. */
sealed class AlbumViewState {
    class Loaded(val album: Album) : AlbumViewState()
}
