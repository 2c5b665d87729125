/*
 * checkIsAlbumOwner answers at once without suspending, while logOut suspends and so must be
 * called from a coroutine.
 */
package app.navigation

/**
 * What a screen needs when the backend reports a fatal session error: whether the user owns the
 * current album (an owner is logged out, a guest goes back to the album list) and the logout.
 */
interface FatalErrorUtilsManager {
    fun checkIsAlbumOwner(): Boolean

    suspend fun logOut()
}
