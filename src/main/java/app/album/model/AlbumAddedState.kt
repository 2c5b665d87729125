/*
 * Sealed state type whose only case reports a user added to an album.
 */
package app.album.model

sealed class AlbumAddedState {
    data object UserAddedToAlbum : AlbumAddedState()
}
