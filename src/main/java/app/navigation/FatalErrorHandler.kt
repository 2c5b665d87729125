package app.navigation

import kotlinx.coroutines.runBlocking

/**
 * [FatalErrorUtilsManager] backed by 2 dependencies:
 * - [isAlbumOwner], lambda to read the session state
 * - [logOut], lambda that clears the session state
 */
class FatalErrorHandler(
    private val isAlbumOwner: () -> Boolean,
    private val logOut: () -> Unit,
) : FatalErrorUtilsManager {
    /**
     * This blocks the calling thread until the lambda returns.
     */
    override fun checkIsAlbumOwner(): Boolean = runBlocking { isAlbumOwner() }

    override suspend fun logOut() {
        // `logOut` here is the constructor lambda, not this method. Its failures are printed and
        // swallowed, so callers always continue.
        try {
            logOut.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
