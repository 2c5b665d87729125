/*
 * Extends Throwable, unlike the ErrorResponse types, so its cases can be thrown.
 */
package app.album.model

sealed class RegisterFailure : Throwable() {
    data object RegisterError : RegisterFailure()
    data object UserNotAddedToAlbum : RegisterFailure()
}
