/*
 * Lists the failures an album action can report, one object per setting or update that did not
 * take effect, so callers can branch on the sealed type and cover every case.
 */
package app.album

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class AlbumError : ErrorResponse() {
    /**
     * Each case is a stateless data object, so matches compare by identity and carry no details.
     */
    data object AlbumNotLocked : AlbumError()
    data object AlbumNotUnlocked : AlbumError()
    data object AlbumDownloadsNotEnabled : AlbumError()
    data object AlbumDownloadsNotDisabled : AlbumError()
    data object AlbumTitleNotUpdated : AlbumError()
    data object AlbumCoverPhotoNotUpdated : AlbumError()
    data object AlbumShareAlbumNotEnabled : AlbumError()
    data object AlbumShareAlbumNotDisabled : AlbumError()
    data object AlbumShareContentNotEnabled : AlbumError()
    data object AlbumShareContentNotDisabled : AlbumError()
    data object ZalsaToNotReceived : AlbumError()
}
