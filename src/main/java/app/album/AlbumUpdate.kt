/*
 * A closed set of album change events, where the toggles and the cover-photo change carry nothing
 * and only the title change and the selection carry data.
 */
package app.album

import com.lorlera.android.features.settings.presentation.models.Album

sealed class AlbumUpdate {
    data object AlbumLocked : AlbumUpdate()

    data object AlbumUnlocked : AlbumUpdate()

    data object AlbumShareAlbumEnabled : AlbumUpdate()

    data object AlbumShareAlbumDisabled : AlbumUpdate()

    data object AlbumShareContentEnabled : AlbumUpdate()

    data object AlbumShareContentDisabled : AlbumUpdate()

    data object AlbumCoverPhotoUpdate : AlbumUpdate()

    data object AlbumDownloadsEnabled : AlbumUpdate()

    data object AlbumDownloadsDisabled : AlbumUpdate()

    /**
     * Unlike the data objects, two instances are equal only when they are the same object.
     */
    class AlbumTitleUpdate(val title: String) : AlbumUpdate()

    class AlbumSelected(val album: Album) : AlbumUpdate()
}
