/*
 * Guest-request failures that extend Throwable, so they can be thrown, and the sealed set lets a
 * when match every case exhaustively.
 */
package com.lorlera.android.core.domain.guest.data.datasources.remote.model

sealed class ErrorGuestResponse : Throwable() {
    data object EmptyResponse : ErrorGuestResponse()
    data object AlbumNotFoundError : ErrorGuestResponse()
    data object AlbumLockedError : ErrorGuestResponse()
    data object UserLockedInAlbumError : ErrorGuestResponse()
    data object UserNotFoundError : ErrorGuestResponse()
}
